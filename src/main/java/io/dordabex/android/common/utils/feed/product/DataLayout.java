/*
 * Frame holding a horizontal, page-snapping RecyclerView of product tabs, a centered progress bar
 * and an empty view shown when the network is unavailable. The adapter is built on the first
 * setProductData call from the tabs and listeners set beforehand, and later calls update it in
 * place. Scroll and layout callbacks find the snapped child, report fractional positions and
 * selected pages to the DataLayoutListener, and jump to a misaligned page once when snapPending is
 * set. Touches over a SeekBar inside a page stop the list from intercepting so the bar can be
 * dragged.
 */
package io.dordabex.android.common.utils.feed.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import io.dordabex.android.common.R;
import io.dordabex.android.common.fragment.adapter.ProductPagerAdapter;
import io.dordabex.android.common.holder.PriceNotificationHolder;
import io.dordabex.android.common.holder.PriceViewHolder;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;

import java.util.List;

public class DataLayout extends FrameLayout {

    protected final Logger logger = Logger.Companion.create(DataLayout.class.getSimpleName());
    public RecyclerView recyclerView;
    public ProductPagerAdapter adapter;
    /**
     * When true, the next idle or layout pass that finds the snapped page more than 10 px from its
     * resting left edge jumps there without animation and clears the flag.
     */
    public boolean snapPending = false;
    public ProgressBar progressBar;
    DataLayoutListener listener;
    /**
     * Read only when the adapter is first built, so setTabs, setPriceListener and tabListener must
     * be set before the first setProductData.
     */
    ProductTabType[] tabs;
    SnapHelper snapHelper;

    PriceViewHolder.TrackListener priceListener;
    public PriceNotificationHolder.PriceNotificationListener tabListener;

    /**
     * Runs after every layout pass, so a page selection is reported even when content changes
     * without scrolling, such as after setProductData jumps to defaultPosition.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (listener == null || adapter == null) return;
            if (snapHelper == null || recyclerView == null) return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View view = snapHelper.findSnapView(layoutManager);
            if (view != null && listener != null) {
                Logger.verbose("Current position " + layoutManager.getPosition(view) + " " + view.getLeft() + " " + view.getWidth());
                if (snapPending) {
                    // Offsets within ±10 px count as aligned; anything larger triggers one
                    // non-animated jump to that page's position.
                    if (view.getLeft() > 10 || view.getLeft() < -10) {
                        snapPending = false;
                        scrollToItem(layoutManager.getPosition(view), false);
                    }
                }
                listener.onPageSelected(layoutManager.getPosition(view));
            }
        }
    };
    RelativeLayout emptyLayout;


    /**
     * The unused byte only separates this private constructor from the public one, which delegates
     * here.
     */
    private DataLayout(Context context, AttributeSet set, byte dummy) {
        super(context, set);
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.DataLayout, 0, 0);
        // Decides whether AppBarLayout's scrolling behavior is attached once the view has a
        // parent.
        boolean scroll = a.getBoolean(R.styleable.DataLayout_data_layout_behavior, false);
        a.recycle();
        removeAllViews();
        recyclerView = new RecyclerView(getContext());
        // PagerSnapHelper makes the list settle one page at a time; its findSnapView is how every
        // callback here finds the current page.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state reports a selected page, so onPageSelected fires after a
                // drag or fling has settled rather than during it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (snapHelper == null || recyclerView == null) return;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View centerView = snapHelper.findSnapView(layoutManager);

                    if (centerView != null && listener != null) {
                        Logger.verbose("Current position " + layoutManager.getPosition(centerView) + " " + centerView.getLeft() + " " + centerView.getWidth());
                        if (snapPending) {
                            if (centerView.getLeft() > 10 || centerView.getLeft() < -10) {
                                snapPending = false;
                                scrollToItem(layoutManager.getPosition(centerView), false);
                            }
                        }
                        listener.onPageSelected(layoutManager.getPosition(centerView));
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (snapHelper == null || recyclerView == null) return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View centerView = snapHelper.findSnapView(layoutManager);
                if (centerView == null) return;
                if (listener != null) {
                    // Page index minus left over width: page 2 with left -150 and width 600 gives
                    // 2 - (-150/600) = 2.25, a quarter of the way toward page 3.
                    float scrolledPosition = layoutManager.getPosition(centerView) - (float) centerView.getLeft() / centerView.getWidth();
                    listener.onScrolled(scrolledPosition);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

                float x = e.getX();
                float y = e.getY();

                // Find on which view event occurred
                View view = recyclerView.findChildViewUnder(x, y);

                // Raw coordinates are passed because findSeekBarAt compares them with
                // getLocationOnScreen, while x and y above are list-relative for
                // findChildViewUnder.
                View seekBar = findSeekBarAt(view, e.getRawX(), e.getRawY());
                if (seekBar instanceof SeekBar) {
                    // Stops the list and its ancestors from intercepting the rest of the gesture;
                    // returning false still lets the event reach the children.
                    seekBar.getParent().requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

            }
        });


        if (scroll) {
            // Posted because attachScrollingBehavior casts the layout params to
            // CoordinatorLayout's type, which requires the view to be attached to a
            // CoordinatorLayout parent.
            recyclerView.post(() -> attachScrollingBehavior());
        }

        this.addView(recyclerView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(lp);
        progressBar.setVisibility(GONE);
        addView(progressBar);

        // Inflated against this frame only for its layout params and not attached yet; it is added
        // later in a post.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_empty_layout, this, false);
        emptyLayout = emptyView.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(GONE);

        emptyView.findViewById(R.id.empty_check).setOnClickListener(this::onEmptyCheckClicked);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Added in a post after the constructor, so it goes in after the list and progress bar and
        // is drawn above them.
        this.post(() -> addEmptyView(emptyView));
    }

    private void attachScrollingBehavior() {
        if (recyclerView != null) {
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
            coordinatorParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }
    }

    private void onEmptyCheckClicked(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    private void addEmptyView(View emptyView) {
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;
        this.addView(emptyView, lp1);
    }

    /**
     * Depth-first search for a SeekBar whose on-screen rectangle contains the raw point,
     * descending only into groups that contain it; the first match in child order wins, and null
     * comes back when parent is not a ViewGroup or nothing matches.
     */
    private View findSeekBarAt(View parent, float x, float y) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }

        ViewGroup viewGroup = (ViewGroup) parent;

        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View child = viewGroup.getChildAt(i);

            int[] position = new int[2];
            child.getLocationOnScreen(position);
            int left = position[0];
            int top = position[1];

            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                if (child instanceof ViewGroup) {
                    View nestedChild = findSeekBarAt(child, x, y);
                    if (nestedChild != null) {
                        return nestedChild;
                    }
                } else if (child instanceof SeekBar) {
                    return child;
                }
            }
        }

        return null;
    }

    public DataLayout(Context context, AttributeSet set) {
        this(context, set, (byte) 0);
    }

    public void setListener(DataLayoutListener listener) {
        this.listener = listener;
    }

    public final void showContent() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Without network the empty view replaces the list; with network this does the same as
     * showList.
     */
    public final void updateEmptyState() {
        if (AppUtils.Companion.isNetworkAvailable(getContext())) {
            if (emptyLayout != null) emptyLayout.setVisibility(GONE);
            if (recyclerView != null) recyclerView.setVisibility(VISIBLE);
        } else {
            if (emptyLayout != null) emptyLayout.setVisibility(VISIBLE);
            if (recyclerView != null) recyclerView.setVisibility(GONE);
        }
    }

    public final void showList() {
        if (emptyLayout != null) emptyLayout.setVisibility(GONE);
        if (recyclerView != null) recyclerView.setVisibility(VISIBLE);

    }

    public final void scrollToItem(int i, boolean smooth) {
        // Indices at or beyond the adapter's tab count are ignored, as is any call before the
        // adapter exists.
        if (recyclerView == null || adapter == null || i >= adapter.tabs.length) return;

        if (smooth) {
            recyclerView.smoothScrollToPosition(i);
        } else {
            recyclerView.scrollToPosition(i);
        }
    }

    public void setPushNotification(Boolean enabled){
        if (adapter != null) {
            adapter.inWishlist = enabled;

            notifyAdapterChanged();
        }
    }

    public void setPriceListener(PriceViewHolder.TrackListener listener) {
        priceListener = listener;
    }

    /**
     * The first call creates the adapter from the current listeners and tabs and attaches it;
     * later calls replace product, seller, reviews, wishlist and push state in place and refresh
     * every item. Either way the list then jumps without animation to defaultPosition.
     */
    public final void setProductData(final ItemProductCommon itemProductCommon, final ItemSeller seller,
                                     final List<ProductReviews> reviews, boolean expanded, int defaultPosition, boolean inWishList) {
        if (adapter == null) {
            adapter = new ProductPagerAdapter(priceListener, tabListener, itemProductCommon, seller, reviews, expanded, inWishList, getContext(), tabs);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.inWishlist = inWishList;
            adapter.product = itemProductCommon;
            adapter.seller = seller;
            adapter.setReviews(reviews);
            adapter.setPushEnabled(itemProductCommon.isPushEnabled());
            adapter.notifyDataSetChanged();
        }

        if (recyclerView != null) {
            recyclerView.scrollToPosition(defaultPosition);
        }

    }

    /**
     * Swaps the product without notifying the adapter, so bound items keep showing the old product
     * until the next refresh.
     */
    public final void setProduct(final ItemProductCommon product) {
        if (adapter != null) {
            adapter.product = product;
        }
    }

    public final void changePosition(final ItemProductCommon product, boolean settingsPending) {
        if (adapter != null) {
            adapter.product = product;
            adapter.settingsPending = settingsPending;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turning this off also forces push off through the adapter's setter; turning it on leaves the
     * push state as it was.
     */
    public final void setExpandable(boolean expandable) {
        if (adapter != null) {
            adapter.pushEnabled = expandable;
            if (!expandable) {
                adapter.setPushEnabled(false);
            }
        }
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface DataLayoutListener {
        void onRetry();

        void onScrolled(float position);

        void onPageSelected(int position);
    }

    public void setTabs(ProductTabType[] tabs) {
        this.tabs = tabs;
    }
}
