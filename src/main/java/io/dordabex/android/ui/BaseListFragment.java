/*
 * A RecyclerView list screen for Realm-backed items, built around a subclass-supplied
 * BaseFavoritesAdapter that is created once in onCreate and outlives view recreation. Filter
 * changes from the repository's preferences stream, search text kept on BaseMainActivity, and
 * onResume each push a keyword or shop id into the adapter and ask it to sort; when sorting ends,
 * loadCallback resets paging and reapplies the refreshing flag. Subclasses report load results
 * through onFavoritesLoaded, which switches between the list and an empty-state panel laid out for
 * online, offline, searching or filtered cases. The adapter's pendingIds collection counts opened
 * items and drives menu, clipboard and FAB visibility.
 */
package io.dordabex.android.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.filters.view.FiltersActivity;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.adapters.BaseFavoritesAdapter;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.HistoryFragment;
import io.dordabex.android.ui.main.views.ProductView;
import io.dordabex.android.ui.main.views.search.SearchResultListener;
import io.dordabex.android.ui.main.views.search.SearchToolbar;
import io.dordabex.android.utils.feed.ToolbarSearchView;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmModel;
import io.realm.Realm;

/**
 * Base list screen with pull-to-refresh, a filters menu, search and an empty-state view.
 */

public abstract class BaseListFragment<T extends RealmModel> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, ToolbarOptions, SearchResultListener, SearchToolbar {

    public static final String TAG = "BaseListFragment";

    /**
     * Filter and device state: the selected filters string, the tablet flag and the guest state
     * that gates the refresh spinner.
     */
    @Inject public SharedSystem filters;
    @Inject public ProductRepository network;
    /**
     * Holds the filter-change subscription made in onCreate; cleared in onDestroy.
     */
    @Inject protected CompositeDisposable disposables;
    @Inject protected Realm realm;

    /**
     * The bound views are set by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView. Methods that can run without a view, such as setRefreshing and
     * scrollToTop, null-check them.
     */
    @BindView(R.id.recyclerview) protected RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout) protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_layout) protected RelativeLayout emptyLayout;
    @BindView(R.id.empty_check) protected TextView check;
    @BindView(R.id.empty_icon) ImageView emptyIcon;
    @BindView(R.id.empty_title) TextView emptyTitle;
    @BindView(R.id.empty_body) TextView emptyBody;
    @BindView(R.id.layout_custom) FrameLayout layoutCustom;

    /**
     * Runs after each adapter sort: it resets paging and reapplies the stored refreshing flag.
     */
    protected BaseFavoritesAdapter.SortFinishedListener loadCallback = () -> reload();
    /**
     * A one-shot listener that onConfigurationChanged registers. On the next layout pass it
     * reattaches the adapter and then unregisters itself, so it runs once per configuration
     * change. The SDK 16 check picks the renamed removal method, with the deprecated name used
     * below that level.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(adapter);
                if (Build.VERSION.SDK_INT >= 16)
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    };

    private void reload() {
        resetPaging();
        setRefreshing(refreshing);
    }

    private Unbinder unbinder;
    protected ToolbarHost listener;

    /**
     * Created once in onCreate, so it survives view destruction and is reattached to each new
     * RecyclerView in onViewCreated.
     */
    public BaseFavoritesAdapter<T> adapter;

    private MenuItem filtersMenuItem;
    private MenuItem clearMenuItem;
    /**
     * The last requested refresh state, kept even while the view is unbound so it can be reapplied
     * to a new SwipeRefreshLayout.
     */
    protected boolean refreshing;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host activity does not implement ToolbarHost.
        if (context instanceof ToolbarHost) {
            listener = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // The adapter must exist before the subscription below, because its onNext writes to it.
        adapter = createAdapter();
        // Each filter change scrolls to top, drops the selection, copies the current shop id into
        // the adapter and re-sorts. The subscription is added to the injected disposables, which
        // are cleared in onDestroy.
        disposables.add(
                   network.prefs.getSelectedFiltersChanges().subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
                       @Override
                       public final void onError(Throwable e) {
                           logger.verbose(e.toString());
                       }

                       @Override
                       public final void onNext(String shopId) {
                           // The emitted value is only logged. The adapter's shopId is read back
                           // from filters.getSelectedFilters() on the next lines.
                           logger.verbose("changeFilterObserver: " + shopId);
                           scrollToTop();
                           resetAdapter();
                           adapter.shopId = filters.getSelectedFilters();
                           adapter.sortItems(loadCallback);
                           // With no filters selected, the reset-filter view is taken out of the
                           // empty panel. The null check covers emissions that arrive while the
                           // view is unbound.
                           if (TextUtils.isEmpty(filters.getSelectedFilters()) && emptyLayout != null) {
                               emptyLayout.removeView(emptyLayout.findViewById(R.id.reset_filter));
                           }
                       }

                       @Override
                       public final void onComplete() {}

                   }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The swipe layout is new after inflation, so the stored refreshing flag is applied to it
        // again.
        setRefreshing(refreshing);
        layoutCustom.removeAllViews();

        // On tablets the activity is assumed to be MainTabletActivity. The product shown in its
        // views fragment becomes the adapter's selected id, or null when that fragment is absent.
        if (filters.isTablet()) {
            String id = ((MainTabletActivity)getActivity()).findViewsFragment() != null ?
                    ((MainTabletActivity)getActivity()).findViewsFragment().product.getId() : null;
            applyFilter(id);
        }
        return view;
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Whether pull-to-refresh is allowed is left to the subclass. Refresh gestures then come
        // back through onRefresh.
        mSwipeRefreshLayout.setEnabled(isSwipeEnabled());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(getContext(), R.color.colorPrimaryLight),
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Pending opened ids are dropped on every new view, so the menu starts with no opened
        // items.
        adapter.clearPendingIds();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The adapter is reattached after the new configuration's first layout, through
        // layoutListener.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        super.onConfigurationChanged(newConfig);
    }

    protected abstract boolean isSwipeEnabled();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filters_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The items are cached for updateMenuState, which also runs from other callbacks. Before
        // the first prepare they are null, and the null checks skip them.
        filtersMenuItem = menu.findItem(R.id.action_filters);
        clearMenuItem = menu.findItem(R.id.action_clear);
        updateMenuState();
    }

    /**
     * Hides clipboard and FAB while any item is opened. Shows the active filter icon when the
     * selected filters string is non-empty, and the clear item only while items are opened.
     */
    private void updateMenuState() {
        if (getActivity() instanceof ProductView) {
            ((ProductView) getActivity()).setClipboardVisible(!hasOpenedItems());
            ((ProductView) getActivity()).setFabVisible(!hasOpenedItems());
        }
        if (filtersMenuItem != null) {
            filtersMenuItem.setIcon(!TextUtils.isEmpty(filters.getSelectedFilters()) ?
                    R.drawable.ic_filters_active : R.drawable.ic_filters_default);
        }
        if (clearMenuItem != null) {
            clearMenuItem.setVisible(hasOpenedItems());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_filters:
                logger.verbose("action_filters onOptionsItemSelected");
                // Selection is cleared and the menu invalidated before FiltersActivity opens. A
                // filter change later arrives through the subscription made in onCreate.
                resetAdapter();
                FiltersActivity.start(getActivity(), 0);
                return true;
            case R.id.action_clear:
                // After the subclass clears, the menu is recomputed from the new pending-id count.
                onClearFilters();
                updateMenuState();
                return true;
        }
        // Unhandled items return false, so other menu handlers still get them.
        return false;
    }

    protected abstract void onClearFilters();

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final void hideSearch() {}

    @Override
    public void setQuery(String key) {
        // Any opened selection is dropped before a new keyword is applied.
        if (hasOpenedItems()) {
            resetAdapter();
        }
        listener.setUp();
        ((BaseMainActivity) getActivity()).pendingText = key;
        adapter.setKeywordAndSort(key, loadCallback);
    }

    @Override
    public final void onRefresh() {
        // The guards ignore refresh requests that arrive before the adapter exists, while
        // detached, or after the view is unbound.
        if (adapter != null && isAdded() && mRecyclerView != null) {
            if (AppUtils.Companion.isNetworkAvailable(getContext())) {
                fetchData();
            } else {
                // Offline, the spinner stops at once and a snackbar explains why, with no fetch.
                setRefreshing(false);
                showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
            }
        }
    }

    public final void setRefreshing(boolean refreshing) {
        logger.info("refreshing: " + refreshing);
        this.refreshing = refreshing;
        if (mSwipeRefreshLayout != null) {
            // Example: refreshing true with guest state 2 shows the spinner. With any other guest
            // state it stays hidden, though the field still records true.
            mSwipeRefreshLayout.setRefreshing(refreshing && filters.getGuestState() == 2);
        }
    }

    @Override
    public void showSearch() {
        ((BaseMainActivity)getActivity()).pendingText = null;
        adapter.setKeywordAndSort((String) null, loadCallback);
    }

    @Override
    public final String getQuery() {
        return ((BaseMainActivity)getActivity()).pendingText;
    }

    @Override
    public final ToolbarSearchView.StateHelp getStateHelp() {
        return ToolbarSearchView.StateHelp.ENABLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts paging, reapplies the spinner, closes opened items and re-sorts
        // with whatever query the activity still holds.
        resetPaging();
        setRefreshing(refreshing);
        adapter.closeAllItems();
        adapter.setKeywordAndSort(((BaseMainActivity) getActivity()).pendingText, loadCallback);
    }

    /**
     * isVisible true asks for the empty state, unless the swipe layout is refreshing; then, or
     * when isVisible is false, the list is shown instead.
     */
    public final void onFavoritesLoaded(final boolean isVisible) {
        if (adapter != null && isAdded() && mRecyclerView != null) {
            logger.verbose("favoritesLoadedSuccess isVisible " + isVisible + !mSwipeRefreshLayout.isRefreshing());
            if (!isVisible || mSwipeRefreshLayout.isRefreshing()) {
                if (listener != null) {
                    listener.setBackVisible(true);
                }
                // This cancels a running fade-in from an earlier empty-state pass before hiding
                // the panel.
                if (emptyLayout.getAnimation() != null) {
                    emptyLayout.getAnimation().cancel();
                }
                emptyLayout.setVisibility(View.GONE);
                if (adapter.getItemCount() != 0 && !refreshing) {
                    setRefreshing(false);
                }
                layoutCustom.setVisibility(View.VISIBLE);
            } else {
                // Opened ids mean nothing on an empty list, so they are cleared before the empty
                // panel is shown.
                adapter.clearPendingIds();
                if (listener != null) {
                    listener.setBackVisible(false);
                    listener.setUp();
                }
                RelativeLayout.LayoutParams params4Icon = (RelativeLayout.LayoutParams) emptyIcon.getLayoutParams();
                RelativeLayout.LayoutParams params4Title = (RelativeLayout.LayoutParams) emptyTitle.getLayoutParams();
                RelativeLayout.LayoutParams params4Body = (RelativeLayout.LayoutParams) check.getLayoutParams();
                // Example: online, no query and no filters gives the order body, then icon, then
                // check button. Any query, filter or lost connection gives icon, then title, then
                // the check button below the body. A subject of 0 clears that BELOW rule.
                boolean alignEmptyBodyToEmptyIcon = AppUtils.Companion.isNetworkAvailable(getContext()) && TextUtils.isEmpty(getQuery()) && TextUtils.isEmpty(filters.getSelectedFilters());
                if (alignEmptyBodyToEmptyIcon) {
                    params4Icon.addRule(RelativeLayout.BELOW, emptyBody.getId());
                    params4Title.addRule(RelativeLayout.BELOW, 0);
                    params4Body.addRule(RelativeLayout.BELOW, emptyIcon.getId());
                } else {
                    params4Icon.addRule(RelativeLayout.BELOW, 0);
                    params4Title.addRule(RelativeLayout.BELOW, emptyIcon.getId());
                    params4Body.addRule(RelativeLayout.BELOW, emptyBody.getId());
                }
                emptyIcon.setLayoutParams(params4Icon);
                emptyTitle.setLayoutParams(params4Title);
                check.setLayoutParams(params4Body);
                // History screens always show subclass content. Other screens show it only when
                // online. A 0 icon or a null title, body or button text hides that piece, and the
                // button is also hidden during a search.
                if ((this instanceof HistoryFragment)
                        || AppUtils.Companion.isNetworkAvailable(getContext())) {
                    if (getEmptyIcon() != 0) {
                        emptyIcon.setVisibility(View.VISIBLE);
                        emptyIcon.setImageResource(getEmptyIcon());
                    } else emptyIcon.setVisibility(View.GONE);
                    if (getEmptyTitle() != null) {
                        emptyTitle.setVisibility(View.VISIBLE);
                        emptyTitle.setText(getEmptyTitle());
                    } else emptyTitle.setVisibility(View.GONE);
                    if (getEmptyBody() != null) {
                        emptyBody.setVisibility(View.VISIBLE);
                        emptyBody.setText(getEmptyBody());
                    } else {
                        emptyBody.setVisibility(View.GONE);
                    }
                    if (getEmptyButtonText() != null && TextUtils.isEmpty(getQuery())) {
                        check.setVisibility(View.VISIBLE);
                        check.setText(getEmptyButtonText());
                    } else {
                        check.setVisibility(View.GONE);
                    }
                    layoutCustom.setVisibility(View.VISIBLE);
                } else {
                    // Offline, fixed no-connection texts replace the subclass content and the
                    // custom layout is hidden.
                    emptyIcon.setImageResource(R.drawable.no_internet_image);
                    emptyTitle.setText(R.string.internet_no_connection_title);
                    emptyBody.setText(R.string.internet_no_connection_subtitle);
                    check.setText(R.string.internet_no_connection_check_again);
                    layoutCustom.setVisibility(View.GONE);
                }
                setRefreshing(false);
                // The panel fades in over 250 ms. fillAfter keeps it at full alpha after the
                // animation ends.
                AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setDuration(250);
                fadeIn.setFillAfter(true);
                emptyLayout.startAnimation(fadeIn);
                emptyLayout.setVisibility(View.VISIBLE);
                // The menu is rebuilt only when no search text is pending.
                if (getActivity() != null && TextUtils.isEmpty(getQuery())) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        }
    }

    @OnClick(R.id.empty_check) public void onEmptyCheckClicked() {
        // isShown is false when the button or any ancestor is hidden, so clicks on a hidden check
        // button do nothing.
        if (check.isShown()) {
            onEmptyCheck();
        }
    }

    protected abstract void onEmptyCheck();

    protected abstract int getEmptyIcon();

    protected abstract String getEmptyTitle();

    protected abstract String getEmptyBody();

    protected abstract String getEmptyButtonText();

    protected final void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0); 
        }
    }

    protected abstract BaseFavoritesAdapter<T> createAdapter();

    protected abstract void fetchData();

    protected abstract void resetPaging();

    @Override
    public final void onSearchQueryChanged(String id) {
        // The list is used as a set: an id is added at most once. A null pendingIds skips the
        // update but still refreshes the menu.
        if (adapter.pendingIds != null && !adapter.pendingIds.contains(id)) {
            adapter.pendingIds.add(id);
        }
        logger.info("deleteOpened deleteOpenedIds = " + adapter.getPendingIdCount());
        updateMenuState();
    }

    @Override
    public final void onSearchSubmitted(String id) {
        // Removes the id if present. Menu state is recomputed either way.
        if (adapter.pendingIds != null && adapter.pendingIds.contains(id)) {
            adapter.pendingIds.remove(id);
        }
        logger.info("deleteClosed deleteOpenedIds = " + adapter.getPendingIdCount());
        updateMenuState();
    }

    public final boolean hasOpenedItems() {
        // Any opened id counts. Example: one entry gives true, which hides clipboard and FAB and
        // shows the clear item.
        return adapter.getPendingIdCount() > 0;
    }

    @Override
    public final void onSuggestionSelected(String id) {
        onItemDeactivated(id);
    }

    /**
     * A removed suggestion is activated again and taken out of the opened ids.
     */
    @Override
    public void onSuggestionRemoved(String id) {
        onItemActivated(id);
        onSearchSubmitted(id);
    }

    protected abstract void onItemActivated(String id);

    protected abstract void onItemDeactivated(String id);

    public final void applyFilter(String id) {
        // The null check lets this run before onCreate has built the adapter.
        if (adapter != null) {
            adapter.setSelectedId(id);
        }
    }

    @Override
    public void onDestroyView() {
        // The unbinder is null if no view was ever created. Unbinding twice throws, so it is
        // called once per view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the filter subscription. It is tied to the fragment's life, not its view's.
        disposables.clear();
        super.onDestroy();
    }

    public final void resetAdapter() {
        // Clears the adapter's selection and, when attached, makes the options menu be rebuilt.
        adapter.clearSelection();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
