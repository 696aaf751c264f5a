/*
 * Represents one viewing-history row: bind fills the image, name, relative viewing time, seller
 * and percent badge, and highlights the row when it is selected. Swipe open and close, taps and
 * the delete action are reported to a SearchResultListener with the bound item's id, so bind must
 * run before any of them. The time labels arrive ready-made from the adapter, and this class only
 * chooses among them by elapsed time.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.ImageLoader;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.ui.main.adapters.BaseFavoritesAdapter;
import io.dordabex.android.ui.main.views.search.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    private static Logger LOG = Logger.create(HistoryViewHolder.class.getSimpleName());
    private BaseFavoritesAdapter adapter;
    @BindView(R.id.item_delete)
    ImageView mActionViewDelete;
    protected ItemFavoriteHistoryRealm item;
    private SearchResultListener listener;
    @BindView(R.id.favorite_name)
    TextView name;
    @BindView(R.id.favorite_percent)
    TextView percent;
    @BindView(R.id.favorite_image)
    ImageView preview;
    @BindView(R.id.favorite_seller)
    TextView seller;
    @BindView(R.id.swipe)
    SwipeLayout swipeRevealLayout;
    @BindView(R.id.viewing_date)
    TextView viewingDate;
    private String labelNow;
    private String labelOneMinAgo;
    private String labelTwoMinAgo;
    private String labelThreeMinAgo;
    private String labelFiveMinAgo;
    private String labelTenMinAgo;
    private String labelThirtyMinAgo;
    private String labelToday;
    private String labelYesterday;
    /**
     * 14 dp in pixels, passed to the item when it builds the seller text.
     */
    private int dpOffset;

    public HistoryViewHolder(ViewGroup parent, SearchResultListener searchListener, String labelNow, String labelOneMinAgo, String labelTwoMinAgo, String labelThreeMinAgo, String labelFiveMinAgo, String labelTenMinAgo, String labelThirtyMinAgo, String labelToday, String labelYesterday, BaseFavoritesAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
        ButterKnife.bind(this, this.itemView);
        this.listener = searchListener;
        this.adapter = adapter;
        this.labelNow = labelNow;
        this.labelOneMinAgo = labelOneMinAgo;
        this.labelTwoMinAgo = labelTwoMinAgo;
        this.labelThreeMinAgo = labelThreeMinAgo;
        this.labelFiveMinAgo = labelFiveMinAgo;
        this.labelTenMinAgo = labelTenMinAgo;
        this.labelThirtyMinAgo = labelThirtyMinAgo;
        this.labelToday = labelToday;
        this.labelYesterday = labelYesterday;
        this.dpOffset = ConnectivityHelper.dpToPx(parent.getContext(), 14);
        // Swiping reveals the delete action in pull-out mode, as in the favorites row.
        this.swipeRevealLayout.setRightSwipeEnabled(true);
        this.swipeRevealLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        this.swipeRevealLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public final void onOpen(SwipeLayout layout) {
                // Opening a row reports its id as a query change, and closing it reports the id as
                // a submit.
                searchListener.onSearchQueryChanged(HistoryViewHolder.this.item.getId());
            }

            @Override
            public final void onClose(SwipeLayout layout) {
                searchListener.onSearchSubmitted(HistoryViewHolder.this.item.getId());
            }
        });
        this.mActionViewDelete.setOnClickListener(view -> onDeleteClicked(view));
    }

    private void onDeleteClicked(View view) {
        new StringBuilder("Deleting ").append(String.valueOf(getLayoutPosition())).append(" ").append(String.valueOf(getAdapterPosition()));
        // Runs only when the adapter and layout positions agree; unlike the favorites row, it
        // shows no progress overlay and does not flag the item.
        if (getAdapterPosition() == getLayoutPosition()) {
            int position = getAdapterPosition();
            this.adapter.closeAllItems();
            SearchResultListener searchResultListener = this.listener;
            // -1 is RecyclerView.NO_POSITION; onSearchSubmitted is sent before
            // onSuggestionRemoved.
            if (searchResultListener != null && position != -1) {
                searchResultListener.onSearchSubmitted(this.item.getId());
                this.listener.onSuggestionRemoved(this.item.getId());
            }
        }
    }

    public final void bind(ItemFavoriteHistoryRealm item, boolean selected, String sellerName) {
        this.item = item;
        ImageLoader.getInstance();
        ImageLoader.loadRounded(this.preview.getContext(), item.getImageUrl(), this.preview);
        TextView textView = this.name;
        textView.setText(item.getName(textView.getContext()));
        // A last-seen value of 0 shows a dash instead of a time.
        if (item.getLastSeen() != 0L) {
            TextView textView2 = this.viewingDate;
            long lastDate = item.getLastSeen();
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            long currentTime = System.currentTimeMillis();
            // Elapsed time picks the label: under 1, 2, 3, 5, 10, 30 and 60 minutes give now, one,
            // two, three, five, ten and thirty minutes ago, and a last-seen time in the future
            // also counts as now. Past an hour, the same dd.MM.yyyy date gives today, a date that
            // matches after adding 24 hours gives yesterday, and otherwise the date itself is
            // shown. For example, 250000 ms is under 300000 and gives the three-minute label.
            long time = currentTime - lastDate;
            textView2.setText(time < 60000L ? this.labelNow : time < 120000L ? this.labelOneMinAgo : time < 180000L ? this.labelTwoMinAgo : time < 300000L ? this.labelThreeMinAgo : time < 600000L ? this.labelFiveMinAgo : time < 1800000L ? this.labelTenMinAgo : time < 3600000L ? this.labelThirtyMinAgo : formatter.format(new Date(lastDate)).equals(formatter.format(new Date(currentTime))) ? this.labelToday : formatter.format(new Date(86400000L + lastDate)).equals(formatter.format(new Date(currentTime))) ? this.labelYesterday : formatter.format(new Date(lastDate)));
        } else {
            this.viewingDate.setText("—");
        }
        // The seller line is hidden (8 is View.GONE) when the item builds no text for it.
        SpannableStringBuilder shopName = item.getShopName(this.seller.getContext(), this.dpOffset, sellerName);
        if (shopName != null && shopName.length() > 0) {
            this.seller.setText(shopName);
            this.seller.setVisibility(0);
        } else {
            this.seller.setVisibility(8);
        }
        // The percent badge, with its own background, appears only when the item has a store.
        if (item.getStore() != null) {
            this.percent.setText(item.getProc());
            this.percent.setBackgroundResource(item.getPercentDrawableId());
            this.percent.setVisibility(0);
        } else {
            this.percent.setVisibility(8);
        }
        // Selected rows get a solid highlight color; other rows use the striped background.
        if (selected) {
            this.swipeRevealLayout.setBackgroundResource(R.color.selected_item_color);
        } else {
            this.swipeRevealLayout.setBackgroundResource(R.drawable.background_with_stripe);
        }
    }

    /**
     * A tap on an open row closes all rows and reports onSearchSubmitted; otherwise a row with a
     * valid position reports onSuggestionSelected.
     */
    @OnClick
    void onItemClick() {
        if (this.listener == null) {
            return;
        }
        if (this.swipeRevealLayout.getOpenStatus() == SwipeLayout.Status.Open) {
            this.adapter.closeAllItems();
            this.listener.onSearchSubmitted(this.item.getId());
        } else if (getAdapterPosition() >= 0) {
            this.listener.onSuggestionSelected(this.item.getId());
        }
    }
}
