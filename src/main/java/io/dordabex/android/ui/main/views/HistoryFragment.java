/*
 * Shows the locally stored history of viewed products. A subscription to network.loadHistory feeds
 * each change into the adapter, and fetchData re-reads the store directly. Activating an item
 * animates its removal and deletes it from the store afterwards. Opening an item navigates to the
 * product, then stamps it with the current time as lastSeen inside a Realm transaction. Clearing
 * deletes only the items currently displayed, and the empty-state getters check the search query
 * before the selected filters.
 */
package io.dordabex.android.ui.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.SearchModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.ui.BaseListFragment;
import io.dordabex.android.ui.main.adapters.BaseFavoritesAdapter;
import io.dordabex.android.ui.main.adapters.HistoryAdapter;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.ui.tutorial.views.TutorialTabletActivity;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseListFragment<ItemFavoriteHistoryRealm> {

    /**
     * Argument key for an item id; only tablets read it, in onCreate.
     */
    private static final String ARG_SHARE_ITEM_ID_KEY = HistoryFragment.class.getSimpleName() + ".ARG_SHARE_ITEM_ID";

    public static HistoryFragment newInstance(String itemId) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHARE_ITEM_ID_KEY, itemId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On tablets, the item id from the arguments (or null) is applied as a filter once the base
     * class has set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getActivity().getApplication()).appComponent.inject(this);

        super.onCreate(savedInstanceState);

        if (filters.isTablet()) {
            applyFilter(getArguments() != null ? getArguments().getString(ARG_SHARE_ITEM_ID_KEY) : null);
        }

        // Each history change from the store goes to submitHistory.
        disposables.add(
                network.loadHistory()
                        .subscribe(this::submitHistory));
    }

    /**
     * The query is checked first, so an active search reports "no results" even when filters are
     * also set.
     */
    @Override
    public final String getEmptyBody() {
        if (!TextUtils.isEmpty(getQuery())) {
            return getString(R.string.search_empty_title);
        }

        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            return getString(R.string.products_filter_no_products, adapter.getShopName());
        }

        return getString(R.string.products_how_add_product_description);
    }

    @Override
    public final int getEmptyIcon() {
        if (!TextUtils.isEmpty(getQuery())) {
            return R.drawable.ic_nothing_found;
        }

        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            return R.drawable.ic_no_information_filter;
        }

        return R.drawable.empty_history;
    }

    /**
     * Offers a filter reset when filters are selected, and otherwise a link to more information.
     */
    @Override
    public final String getEmptyButtonText() {
        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            return getString(R.string.products_filter_reset);
        } else {
            return getString(R.string.products_more_information);
        }
    }

    /**
     * The empty state appears only at zero items, a stricter threshold than FavoritesFragment's
     * one-or-fewer.
     */
    @Override
    public final void resetPaging() {
        onFavoritesLoaded(adapter.getItemCount() == 0);
    }

    /**
     * Logged as opening the tutorial even when the branch taken only clears filters; tablets get
     * the tablet tutorial activity.
     */
    @Override
    public final void onEmptyCheck() {
        AnalyticsUtils.Companion.logFragmentEvent(HistoryFragment.this, "open_tutorial_event", "tracking_empty_state");

        if (!TextUtils.isEmpty(filters.getSelectedFilters())) {
            filters.setSelectedFilters((String) null);
        } else {
            Intent intent = filters.isTablet() ? new Intent(getActivity(), TutorialTabletActivity.class) : new Intent(getActivity(), TutorialActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Passing null makes submitHistory read the stored history instead of using a given list.
     */
    @Override
    public final void fetchData() {
        submitHistory(null);
    }

    @Override
    public final BaseFavoritesAdapter<ItemFavoriteHistoryRealm> createAdapter() {
        // Built from the stored history plus the current query, shops and selected filters.
        return new HistoryAdapter(getActivity(), this, network.getHistory(), getQuery(), network.getShops(), filters.getSelectedFilters(), loadCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(HistoryFragment.this, "history_screen");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Deletes the removed entry by its string through the repository.
     */
    @Override
    public final void onSuggestionRemoved(String suggestion) {
        AnalyticsUtils.Companion.logFragmentEvent(HistoryFragment.this, "delete_from_history_event", null);
        network.removeHistoryItem(suggestion);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.clear_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A null list falls back to network.getHistory(), so fetchData and the subscription share this
     * path.
     */
    private void submitHistory(List<ItemFavoriteHistoryRealm> favoriteRealms) {
        List<ItemFavoriteHistoryRealm> historyItems = favoriteRealms == null ? network.getHistory() : favoriteRealms;

        adapter.setItemsAndSort(historyItems, loadCallback);
    }

    @Override
    public final boolean isTitleVisible() {
        return adapter.getItemCount() > 0;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.application_name);
    }

    @Override
    public final String getEmptyTitle() {
        return null;
    }

    @Override
    public final boolean isBackVisible() {
        return false;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Keeps in the store only items that are not currently displayed. For example, with items A, B
     * and C, of which B and C are displayed under a filter, the store is replaced with just A.
     * Open rows are closed first.
     */
    @Override
    public final void onClearFilters() {
        AnalyticsUtils.Companion.logFragmentEvent(HistoryFragment.this, "clear_history_event", null);

        adapter.closeAllItems();
        final List<ItemFavoriteHistoryRealm> displayItems = adapter.displayItems;
        final List<ItemFavoriteHistoryRealm> items = adapter.items;
        final List<ItemFavoriteHistoryRealm> diff = new ArrayList<>();
        for (ItemFavoriteHistoryRealm item : items) {
            if (!displayItems.contains(item)) {
                diff.add(item);
            }
        }
        network.replaceAllOfClass(diff, ItemFavoriteHistoryRealm.class);
    }

    /**
     * The store deletion is posted 250 ms after the removal animation ends, so the row disappears
     * on screen before its data goes.
     */
    @Override
    public final void onItemActivated(final String id) {
        DefaultItemAnimator deleteAnimator = new DefaultItemAnimator() {
            @Override
            public void onRemoveFinished(final RecyclerView.ViewHolder item) {
                super.onRemoveFinished(item);

                Logger.info("onRemoveFinished");

                new Handler().postDelayed(() -> removeFromHistory(id), 250);
            }

            @Override
            public void onRemoveStarting(RecyclerView.ViewHolder item) {
                super.onRemoveStarting(item);

                Logger.info("onRemoveStarting");
            }

            private void removeFromHistory(String id) {
                network.removeHistoryItem(id);
            }
        };
        deleteAnimator.setRemoveDuration(250);
        deleteAnimator.setMoveDuration(250);
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(deleteAnimator);
        }

        if (adapter != null) {
            adapter.removeItem(id);
        }
    }

    /**
     * A missing item, or one that ProductRepository cannot convert to a product, stops here before
     * any navigation or lastSeen update.
     */
    @Override
    public final void onItemDeactivated(final String id) {
        final ItemFavoriteHistoryRealm historyItem = adapter.findItemById(id);
        if (historyItem == null) {
            return;
        }

        // Saves a non-empty query to search history only when no SearchModel already has that
        // exact text.
        if (!TextUtils.isEmpty(getQuery())) {
            final RealmResults<SearchModel> searchModelRealmResults = realm.where(SearchModel.class).equalTo("searchText", getQuery()).findAll();
            if (searchModelRealmResults.size() == 0) {
                network.saveSearch(getQuery());
            }
        }

        AnalyticsUtils.Companion.logFragmentEvent(HistoryFragment.this, "open_item_source_event", "param_history");

        ItemProduct product = ProductRepository.toProduct(historyItem);
        if (product == null) {
            return;
        }
        if (filters.isTablet()) {
            ((MainTabletActivity) getActivity()).showProduct(product, false);
        } else {
            ((MainActivity) getActivity()).addFragment(0, ProductFragment.newInstance(product.getId(),
                    product.getWarehouseId(), product.getShopId(new Gson()), product.getSiteRegion()), true);
        }

        // The lastSeen update runs after navigation in its own transaction; an id with no stored
        // row just commits an empty transaction.
        network.realm.beginTransaction();
        ItemFavoriteHistoryRealm favoriteHistoryRealm = (ItemFavoriteHistoryRealm) network.realm.where(ItemFavoriteHistoryRealm.class).equalTo("id", id).findFirst();
        if (favoriteHistoryRealm != null) {
            favoriteHistoryRealm.setLastSeen(System.currentTimeMillis());
        }
        network.realm.commitTransaction();
    }
}
