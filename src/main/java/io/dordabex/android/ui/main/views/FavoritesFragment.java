/*
 * Shows the user's favorite products from the local Realm store and keeps the list in step with a
 * presenter that loads them from the network. Results from the presenter arrive in
 * onFavoritesListLoaded and are written to the store, which loadFavorites observes, and
 * onFavoritesChanged pushes each emission into the adapter. The field currentTab holds the sort
 * mode (2 for latest, 3 for price); it is saved across recreation, copied into the adapter before
 * every sort, and chosen by the sort toggle. The empty-state getters all test the same conditions
 * in the same order: account type, search query, selected filters, then sort mode. A deletion goes
 * through the presenter, and then deleteFavorite animates the removal and writes the remaining
 * items back to the store.
 */
package io.dordabex.android.ui.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.SearchModel;
import io.dordabex.android.network.models.request.FavoritesFilterRequestWithSearch;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.ui.BaseListFragment;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.main.adapters.BaseFavoritesAdapter;
import io.dordabex.android.ui.main.adapters.FavoritesAdapter;
import io.dordabex.android.ui.main.presenter.FavoritesPresenter;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.search.SearchResultListener;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class FavoritesFragment extends BaseListFragment<ItemFavoriteRealm> implements SearchResultListener,
        FavoriteView {

    /**
     * Argument key for the sort mode passed to newInstance; it is read only when there is no saved
     * state.
     */
    private static final String ARG_CURRENT_TAB_KEY = FavoritesFragment.class.getSimpleName() + ".ARG_CURRENT_TAB";
    /**
     * Saved-state key, so a recreated fragment keeps the sort mode the user last picked instead of
     * the launch argument.
     */
    private static final String STATE_CURRENT_TAB_KEY = FavoritesFragment.class.getSimpleName() + ".STATE_CURRENT_TAB";

    /**
     * Created in onCreate with this fragment as its view; onDestroy clears that back reference.
     */
    private FavoritesPresenter presenter;
    // Sort mode of the list: 2 sorts by latest, 3 by price
    private int currentTab;
    /**
     * Handed to the adapter in createAdapter, so the sort toggle drawn by the adapter routes back
     * into this fragment.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = this::onSortCheckedChanged;

    /**
     * Checked selects price sort (3) and unchecked selects latest (2); if that mode is already
     * active, both paths only scroll to the top.
     */
    private void onSortCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            updateMenuState();
            return;
        }
        showSortByLatest();
    }

    public FavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the starting sort mode in the arguments so it survives the framework recreating the
     * fragment from its empty constructor.
     */
    public static FavoritesFragment newInstance(int currentTab) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_TAB_KEY, currentTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getActivity().getApplication()).appComponent.inject(this);

        // Saved state takes priority over arguments. A missing argument defaults to 2. With
        // neither, currentTab stays 0, and onViewCreated then sends it to updateMenuState, which
        // sets it to 3.
        if (savedInstanceState != null) {
            this.currentTab = savedInstanceState.getInt(STATE_CURRENT_TAB_KEY);
        } else if (getArguments() != null) {
            this.currentTab = getArguments().getInt(ARG_CURRENT_TAB_KEY, 2);
        }

        super.onCreate(savedInstanceState);

        // The presenter needs the view reference set before reload at the end of this method asks
        // it to load.
        presenter = new FavoritesPresenter(getContext());
        presenter.view = this;

        // Each emission of stored favorites goes to onFavoritesChanged; the subscription is held
        // in disposables with the others.
        disposables.add(
                network.loadFavorites()
                        .subscribe(this::onFavoritesChanged));

        // A true value triggers a full refetch; a false value only refreshes the adapter's
        // notification flag, without reloading.
        disposables.add(
                network.observeBooleanPref().subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        Logger.verbose("Repository getSharedPrefNotification: " + aBoolean);

                        if (aBoolean) {
                            fetchData();
                        } else {
                            refreshAdapterNotification();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );

        // Any change to this string preference reloads favorites from the presenter; the value
        // itself is only logged.
        disposables.add(
                network.observeStringPref().subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String aBoolean) {
                        Logger.verbose("Repository getSharedPrefCurrency: " + aBoolean);

                        reload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );

        // Initial network load; its results reach the list by way of onFavoritesListLoaded and the
        // store subscription.
        reload();
    }

    /**
     * Copies currentTab into the adapter before setItemsAndSort, so new data is ordered by the
     * current mode. With no adapter yet, it shows the empty state instead. The refresh indicator
     * is stopped in both cases.
     */
    private void onFavoritesChanged(List<ItemFavoriteRealm> favoriteRealms) throws Exception {
        Logger.verbose("Repository getItemFavoriteDatabaseChange " + favoriteRealms.size());

        if (adapter != null) {
            ((FavoritesAdapter) adapter).sortMode = currentTab;
            adapter.setItemsAndSort(favoriteRealms, loadCallback);
        } else {
            this.onFavoritesLoaded(true);
        }
        setRefreshing(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB_KEY, currentTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports this screen to analytics before the base class builds the view.
        AnalyticsUtils.Companion.setFragmentScreen(FavoritesFragment.this, "favorites_screen");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the sort UI for the current mode. For 2, showSortByLatest finds the mode
        // already set and only scrolls; any other value goes to updateMenuState, which switches to
        // 3 unless it is already 3.
        if (currentTab == 2) {
            showSortByLatest();
        } else {
            updateMenuState();
        }
    }

    /**
     * Seeds the adapter with detached copies (copyFromRealm) of all stored favorites, newest
     * timeCreated first. The notification flag is true only when both the app's notification
     * preference and system notifications for the app are on.
     */
    @Override
    public final BaseFavoritesAdapter<ItemFavoriteRealm> createAdapter() {
        return new FavoritesAdapter(getActivity(),
                network.realm.copyFromRealm(network.realm.where(ItemFavoriteRealm.class).findAll().sort("timeCreated", Sort.DESCENDING)),
                this,
                currentTab,
                filters.isNotificationOn() && NotificationManagerCompat.from(getContext()).areNotificationsEnabled(),
                network.getShops(),
                filters.getSelectedFilters(),
                loadCallback,
                checkedChangeListener);

    }

    /**
     * A non-empty result hides the empty state and is written to the store. It replaces all stored
     * favorites when the adapter already shows items, and otherwise is saved as a list. A null or
     * empty result shows the empty layout and deletes every stored favorite.
     */
    @Override
    public final void onFavoritesListLoaded(List<ItemFavoriteRealm> favoriteRealms) {
        Logger.verbose("favoritesLoadedSuccess");

        // Only stops the indicator when detached; processing still continues and touches adapter
        // and store.
        if (!isAdded()) {
            setRefreshing(false);
        }

        if (favoriteRealms != null && favoriteRealms.size() > 0) {
            onFavoritesLoaded(false);
            if (adapter.getItemCount() > 0) {
                network.replaceAllOfClass(favoriteRealms, ItemFavoriteRealm.class);
            } else {
                network.saveList(favoriteRealms);
            }
        } else {
            Logger.verbose("favoritesLoadedSuccess setEmptyLayout");
            setRefreshing(false);
            this.onFavoritesLoaded(true);
            network.removeAllOfClass(ItemFavoriteRealm.class);
        }
    }

    /**
     * The int identifies the failed request so retryLoad can resend it. After the fragment is
     * detached, only the indicator is stopped.
     */
    @Override
    public final void onFavoritesError(int request) {
        Logger.debug("favoritesLoadedError");
        setRefreshing(false);

        if (!isAdded()) return;

        // With nothing on screen, the empty layout replaces the list. Otherwise the current items
        // stay, and a snackbar message picks between load failure and no connection based on
        // current connectivity.
        if (adapter.getItemCount() == 0) {
            onFavoritesLoaded(true);
        } else {
            String text = AppUtils.Companion.isNetworkAvailable(getContext()) ? getString(R.string.fav_load_fail) : getString(R.string.internet_no_connection_subtitle);
            showSnackbarAction(getView(), text, getString(R.string.error_retry), view -> retryLoad(request, view));
        }
    }

    /**
     * Looks up the original request object by its number in presenter.request and sends it again;
     * nothing is sent when that holder or the entry is null.
     */
    private void retryLoad(int request, View view) {
        setRefreshing(true);

        if (presenter.request == null) {
            return;
        }
        FavoritesFilterRequestWithSearch requestWithSearch = (FavoritesFilterRequestWithSearch) presenter.request.getObject(request);
        if (requestWithSearch != null) {
            presenter.loadFavorites(requestWithSearch);
        }
    }

    /**
     * Always scrolls to the top, even when the mode is unchanged. It logs and re-sorts only on an
     * actual switch to 2.
     */
    private void showSortByLatest() {
        scrollToTop();

        if (currentTab == 2) {
            return;
        }
        AnalyticsUtils.Companion.logFragmentEvent(FavoritesFragment.this, "sort_event", "param_sort_latest");

        this.currentTab = 2;
        ((FavoritesAdapter) adapter).sortMode = currentTab;
        adapter.sortItems(loadCallback);
    }

    /**
     * Price-sort counterpart of showSortByLatest: it scrolls, then logs, sets mode 3 and re-sorts
     * only when not already 3.
     */
    public final void updateMenuState() {
        scrollToTop();

        if (currentTab == 3) {
            return;
        }

        AnalyticsUtils.Companion.logFragmentEvent(FavoritesFragment.this, "sort_event", "param_sort_price");

        this.currentTab = 3;
        ((FavoritesAdapter) adapter).sortMode = currentTab;
        adapter.sortItems(loadCallback);
    }

    /**
     * Runs only when the network is available. A count of one or fewer is treated as empty, and
     * the notification flag is refreshed because system notification settings may change while the
     * app is away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.Companion.isNetworkAvailable(getContext())) {
            onFavoritesLoaded(adapter.getItemCount() <= 1);
            refreshAdapterNotification();
        }
    }

    /**
     * Clears the presenter's back reference before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.view = null;
        }

        super.onDestroy();
    }

    /**
     * Pull-to-refresh works only with an empty query; while a search is active, swiping does not
     * refetch.
     */
    @Override
    public final void setQuery(String query) {
        super.setQuery(query);
        mSwipeRefreshLayout.setEnabled(TextUtils.isEmpty(query));
    }

    /**
     * Resets the adapter's section flags whenever search is shown.
     */
    @Override
    public final void showSearch() {
        super.showSearch();
        ((FavoritesAdapter) adapter).resetSectionFlags();
    }

    /**
     * Deliberately empty; this screen has no clear action.
     */
    @Override
    public final void onClearFilters() {
    }

    @Override
    public final boolean isTitleVisible() {
        return adapter.getItemCount() > 0;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.application_name);
    }

    /**
     * A title appears only for account type 2 with no query, no selected filters and price sort.
     * For example, a type-2 account sorting by latest with no query gets null.
     */
    @Override
    public final String getEmptyTitle() {
        // Account type 2 is an DordaBex account
        if (filters.getGuestState() != 2) {
            return null;
        }

        if (!TextUtils.isEmpty(getQuery())) {
            return null;
        }

        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            return null;
        }

        if (currentTab == 2) {
            return null;
        }
        return getString(R.string.fav_empty_no_dropped_prices);
    }

    /**
     * The first matching condition wins, in the same order as getEmptyTitle. A non-type-2 account
     * always sees the account prompt, even with a query.
     */
    @Override
    public final String getEmptyBody() {
        if (filters.getGuestState() != 2) {
            return getString(R.string.products_need_account_dordabex);
        }

        if (!TextUtils.isEmpty(getQuery())) {
            return getString(R.string.search_empty_title);
        }

        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            // The filter message includes the shop name provided by the adapter.
            return getString(R.string.products_filter_no_products, adapter.getShopName());
        }

        if (currentTab == 2) {
            return getString(R.string.products_how_monitor_product_description);
        }
        return getString(R.string.fav_empty_no_dropped_subtitle);
    }

    /**
     * Zero stands for no icon for non-type-2 accounts, whose empty state is the login block from
     * getEmptyButtonText.
     */
    @Override
    public final int getEmptyIcon() {
        if (filters.getGuestState() != 2) {
            return 0;
        }

        if (!TextUtils.isEmpty(getQuery())) {
            return R.drawable.ic_nothing_found;
        }

        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            return R.drawable.ic_no_information_filter;
        }

        if (currentTab == 2) {
            return R.drawable.empty_tracked;
        }

        return R.drawable.no_dropped;
    }

    /**
     * For non-type-2 accounts, removes any login block already present before inflating a new one
     * below the check view, so repeated calls do not stack copies. It returns null so no button
     * appears. Type-2 accounts get a reset button only when filters are selected.
     */
    @Override
    public final String getEmptyButtonText() {
        if (emptyLayout == null) {
            return null;
        }

        if (filters.getGuestState() != 2) {
            emptyLayout.removeView(emptyLayout.findViewById(R.id.layout_login));
            View loginView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_login, emptyLayout, false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginView.getLayoutParams();
            // The layout params must come from inflating against emptyLayout, so the
            // RelativeLayout rule can place the block under check.
            layoutParams.addRule(RelativeLayout.BELOW, check.getId());
            emptyLayout.addView(loginView, layoutParams);

            loginView.findViewById(R.id.reg).setOnClickListener(this::openAuthRegistration);
            loginView.findViewById(R.id.auth).setOnClickListener(this::openAuthLogin);

            return null;
        } else {
            if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
                return getString(R.string.products_filter_reset);
            }
        }

        return null;
    }

    /**
     * Clears stored preferences and then opens AuthActivity in registration mode. The flags start
     * a new task and clear the old one, and the current activity is finished, so back does not
     * return here.
     */
    private void openAuthRegistration(View v) {
        AnalyticsUtils.Companion.logEvent(getContext(), "event_visitor_registration", "tracking_empty_state");

        filters.clearPreferences(getActivity());

        final Intent intent = new Intent(getContext(), AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AuthActivity.EXTRA_IS_REGISTRATION, true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Same as openAuthRegistration but with the registration extra set to false, which opens
     * login.
     */
    private void openAuthLogin(View v) {
        AnalyticsUtils.Companion.logEvent(getContext(), "event_visitor_registration", "tracking_empty_state");

        filters.clearPreferences(getActivity());

        final Intent intent = new Intent(getContext(), AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AuthActivity.EXTRA_IS_REGISTRATION, false);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Shows the empty state when the adapter holds one item or none, the same threshold used in
     * onResume.
     */
    @Override
    public final void resetPaging() {
        onFavoritesLoaded(adapter.getItemCount() <= 1);
    }

    /**
     * Does nothing offline. With filters selected, the button clears them instead of reloading;
     * otherwise it reloads.
     */
    @Override
    public final void onEmptyCheck() {
        if (AppUtils.Companion.isNetworkAvailable(getContext())) {
            if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
                filters.setSelectedFilters((String) null);
            } else {
                reload();
            }
        }
    }

    /**
     * Pull-to-refresh entry point; same path as reload.
     */
    @Override
    public final void fetchData() {
        Logger.debug("onRefreshStarted");

        reload();
    }

    @Override
    public final boolean isBackVisible() {
        return false;
    }

    /**
     * Resets the adapter only when items are open, so rows left open are cleared before new data.
     * The request asks for favorites ordered by timeCreated, with its other two fields null.
     */
    public final void reload() {
        if (hasOpenedItems()) {
            resetAdapter();
        }
        setRefreshing(true);
        FavoritesFilterRequestWithSearch filterRequest = new FavoritesFilterRequestWithSearch("timeCreated", null, null);
        presenter.loadFavorites(filterRequest);
    }

    /**
     * Activation asks the presenter to remove the favorite; an id the adapter does not know is
     * ignored.
     */
    @Override
    public final void onItemActivated(String id) {
        ItemFavoriteRealm favorite = adapter.findItemById(id);
        if (favorite == null) {
            return;
        }

        presenter.removeFavorite(favorite);
    }

    /**
     * Opens the product. A non-empty query is saved to search history first, unless a SearchModel
     * with that exact text already exists. Tablets show it in a pane and phones push a
     * ProductFragment.
     */
    @Override
    public final void onItemDeactivated(String id) {
        final ItemFavoriteRealm favorite = adapter.findItemById(id);
        if (favorite == null) {
            return;
        }

        if (!TextUtils.isEmpty(getQuery())) {
            final RealmResults<SearchModel> searchModelRealmResults = realm.where(SearchModel.class).equalTo("searchText", getQuery()).findAll();
            if (searchModelRealmResults.size() == 0) {
                network.saveSearch(getQuery());
            }
        }

        AnalyticsUtils.Companion.logFragmentEvent(FavoritesFragment.this, "open_item_source_event", "param_favorites");

        ItemProduct product = ProductRepository.favoriteToProduct(favorite, getContext());
        if (filters.isTablet()) {
            ((MainTabletActivity) getActivity()).showProduct(product, true);
        } else {
            ((MainActivity) getActivity()).addFragment(0, ProductFragment.newInstance(product.getId(), product.getWarehouseId(), product.getShopId(new Gson()), product.getSiteRegion()), true);
        }
    }

    /**
     * The custom animator waits for the row's removal animation. It then waits another 250 ms
     * before writing the adapter's remaining items back to the store, or before clearing the store
     * and showing the empty state when none remain.
     */
    @Override
    public final void deleteFavorite(ItemFavoriteRealm favorite) {
        final String favoriteId = favorite.getId();

        DefaultItemAnimator deleteAnimator = new DefaultItemAnimator() {
            @Override
            public void onRemoveFinished(final RecyclerView.ViewHolder item) {
                super.onRemoveFinished(item);

                Logger.info("onRemoveFinished");

                new Handler().postDelayed(this::refreshList, 250);
                // On a tablet, if the right pane shows this same product, its favorite mark is
                // turned off so the pane matches the list.
                if (filters.isTablet() && getActivity() != null && getActivity() instanceof MainTabletActivity) {
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_container);
                    if (fragment != null && fragment.isAdded()) {
                        if (fragment instanceof ProductFragment) {
                            if (favorite.getId().equals(((ProductFragment) fragment).product.getId())) {
                                ((ProductFragment) fragment).setFavorite(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRemoveStarting(RecyclerView.ViewHolder item) {
                super.onRemoveStarting(item);

                Logger.info("onRemoveStarting");
            }

            // The adapter may be gone by the time the delayed call runs, so the store is left
            // untouched then.
            private void refreshList() {
                if (adapter == null) {
                    return;
                }
                List<ItemFavoriteRealm> favoriteRealmList = adapter.items;
                if (favoriteRealmList.size() > 0) {
                    network.replaceAllOfClass(favoriteRealmList, ItemFavoriteRealm.class);
                } else {
                    onFavoritesLoaded(true);
                    network.removeAllOfClass(ItemFavoriteRealm.class);
                }
            }
        };
        // The 250 ms remove and move durations match the delay posted in onRemoveFinished.
        deleteAnimator.setRemoveDuration(250);
        deleteAnimator.setMoveDuration(250);
        // The animator must be installed before removeItem, so that this removal uses it.
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(deleteAnimator);
        }

        AnalyticsUtils.Companion.logFragmentEvent(FavoritesFragment.this, "delete_from_favorites_event", null);

        if (adapter != null) {
            adapter.removeItem(favoriteId);
        }
    }

    /**
     * Clears the item's delete-in-progress flag and redraws, then offers a snackbar retry that
     * sends the same removal through the presenter again.
     */
    @Override
    public final void onDeleteFailed(ItemFavoriteRealm favorite) {
        if (adapter != null && favorite != null) {
            adapter.findItemById(favorite.getId()).setDeleteProcess(false);
            adapter.notifyDataSetChanged();
        }

        String text = AppUtils.Companion.isNetworkAvailable(getContext()) ? getString(R.string.fav_load_fail) : getString(R.string.internet_no_connection_subtitle);
        showSnackbarAction(getView(), text, getString(R.string.error_retry), view -> retryDelete(favorite, view));
    }

    private void retryDelete(ItemFavoriteRealm favorite, View view) {
        presenter.removeFavorite(favorite);
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Uses the same two-part flag as createAdapter, the app preference and system notifications,
     * and skips the update when detached or before the adapter exists.
     */
    public final void refreshAdapterNotification() {
        if (isAdded() && adapter != null) {
            ((FavoritesAdapter) adapter).setNotificationsEnabled(filters.isNotificationOn() && NotificationManagerCompat.from(getContext()).areNotificationsEnabled());
        }
    }
}
