/*
 * Drives the list of viewing-history entries: it keeps the full item list, filters it by keyword
 * and seller on a background thread, and shows the matching subset. sortItems runs filterItems on
 * the IO scheduler and passes the result to applySortedItems on the main thread, which refills
 * displayItems and redraws the rows. The position-based methods work on displayItems, while
 * findItemById searches the unfiltered items. The relative-time labels are read from resources
 * once and handed to each HistoryViewHolder, which calls back into this adapter to close open
 * swipe rows.
 */
package io.dordabex.android.ui.main.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.dordabex.android.R;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.ui.main.adapters.holders.HistoryViewHolder;
import io.dordabex.android.ui.main.views.search.SearchResultListener;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryAdapter extends BaseFavoritesAdapter<ItemFavoriteHistoryRealm> {
    private Context context;
    private String labelNow;
    private String labelOneMinAgo;
    private String labelThirtyMinAgo;
    private String labelThreeMinAgo;
    private String labelToday;
    private String labelTwoMinAgo;
    private String labelYesterday;
    private SearchResultListener viewListener;
    private String labelFiveMinAgo;
    private String labelTenMinAgo;

    /**
     * The context and labels must be stored before setItemsAndSort runs, because filterItems
     * returns an empty list while context is null.
     */
    public HistoryAdapter(Context context, SearchResultListener viewListener, List<ItemFavoriteHistoryRealm> items, String sellerFilter, List<ShopsModel> shops, String shopsId, BaseFavoritesAdapter.SortFinishedListener listener) {
        super(sellerFilter, shops, shopsId);
        this.viewListener = viewListener;
        this.context = context;
        this.labelNow = context.getString(R.string.fav_history_now);
        this.labelOneMinAgo = context.getString(R.string.fav_history_one_m_ago);
        this.labelTwoMinAgo = context.getString(R.string.fav_history_two_m_ago);
        this.labelThreeMinAgo = context.getString(R.string.fav_history_three_m_ago);
        this.labelFiveMinAgo = context.getString(R.string.fav_history_five_m_ago);
        this.labelTenMinAgo = context.getString(R.string.fav_history_ten_m_ago);
        this.labelThirtyMinAgo = context.getString(R.string.fav_history_thirty_m_ago);
        this.labelToday = context.getString(R.string.fav_history_today);
        this.labelYesterday = context.getString(R.string.fav_history_yesterday);
        setItemsAndSort(items, listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the same label strings and this adapter, which it uses to close swiped
        // rows, so resources are not read again for each row.
        return new HistoryViewHolder(parent, this.viewListener, this.labelNow, this.labelOneMinAgo, this.labelTwoMinAgo, this.labelThreeMinAgo, this.labelFiveMinAgo, this.labelTenMinAgo, this.labelThirtyMinAgo, this.labelToday, this.labelYesterday, this);
    }

    @Override
    public final void setItemsAndSort(List items, BaseFavoritesAdapter.SortFinishedListener listener) {
        // Keeps the caller's list reference, not a copy, and refilters at once; displayItems
        // changes only when the background filter finishes.
        this.items = items;
        sortItems(listener);
    }

    @Override
    @SuppressLint("CheckResult")
    public final void sortItems(BaseFavoritesAdapter.SortFinishedListener listener) {
        // Any open swipe row is closed before the list changes, and an earlier filter that is
        // still running is disposed so its older result cannot overwrite this one.
        closeAllItems();
        if (this.sortDisposable != null && !this.sortDisposable.isDisposed()) {
            this.sortDisposable.dispose();
        }
        // Filtering runs in the background, the result is applied on the main thread
        this.sortDisposable = Observable.defer(() -> filterItems()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(sortedItems -> applySortedItems(listener, sortedItems));
    }

    /**
     * Fields are copied into locals first because this body runs on the IO thread after
     * subscription. An item passes when the keyword is empty or its lower-cased name contains the
     * lower-cased keyword, and when it has a shop id that matches the seller filter ignoring case.
     * For example, keyword "Lamp" keeps "Desk lamp", and seller filter "abc" keeps shop id "ABC".
     */
    private ObservableSource<List> filterItems() throws Exception {
        Context context = this.context;
        List<ItemFavoriteHistoryRealm> items = this.items;
        String query = this.keyword;
        String sellerId = this.shopId;
        List arrayList = new ArrayList<>();
        if (context == null) {
            return Observable.just(arrayList);
        }
        if (query != null) {
            query = query.toLowerCase();
        }
        boolean isEmpty = TextUtils.isEmpty(query);
        boolean isEmpty2 = TextUtils.isEmpty(sellerId);
        Gson gson = new Gson();
        for (ItemFavoriteHistoryRealm item : items) {
            if (item != null) {
                if (isEmpty || item.getName(context).toLowerCase().contains(query)) {
                    // The shop id comes from the Gson-parsed shop model when there is one,
                    // otherwise from the site name; items with neither are dropped even when no
                    // seller filter is set.
                    String shopId = item.getShopModel(gson) != null ? item.getShopModel(gson).getShopId() : item.getSiteName();
                    if (!TextUtils.isEmpty(shopId) && (isEmpty2 || sellerId.equalsIgnoreCase(shopId))) {
                        arrayList.add(item);
                    }
                }
            }
        }
        return Observable.just(arrayList);
    }

    /**
     * Reuses the existing displayItems list by clearing it rather than replacing it, redraws every
     * row, and only then tells the listener that sorting has finished.
     */
    private void applySortedItems(BaseFavoritesAdapter.SortFinishedListener listener, List sortedItems) throws Exception {
        if (this.displayItems == null) {
            this.displayItems = new ArrayList<>();
        } else {
            this.displayItems.clear();
        }
        this.displayItems.addAll(sortedItems);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSortedFinishing();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the swipe manager restore this recycled row's open or closed state before new data
        // is bound.
        this.mItemManger.bindView(holder.itemView, position);
        ItemFavoriteHistoryRealm item = this.displayItems.get(position);
        String sellerName = item.getShopName(new Gson());
        HistoryViewHolder hVH = (HistoryViewHolder) holder;
        // A row is marked selected only when selectedId is non-empty and equals the item id
        // ignoring case; a missing seller name is passed as an empty string.
        hVH.bind(item, !TextUtils.isEmpty(this.selectedId) && this.selectedId.equalsIgnoreCase(item.getId()), TextUtils.isEmpty(sellerName) ? "" : sellerName);
    }

    @Override
    public final void removeItem(String itemId) {
        if (TextUtils.isEmpty(itemId) || this.displayItems == null) {
            return;
        }
        for (int i = 0; i < this.displayItems.size(); i++) {
            if (this.displayItems.get(i) != null && !TextUtils.isEmpty(this.displayItems.get(i).getId()) && itemId.equalsIgnoreCase(this.displayItems.get(i).getId())) {
                this.displayItems.remove(i);
                // Open swipe rows are closed before notifyItemRemoved, so no row stays pulled out
                // while positions shift.
                closeAllItems();
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public final void clearSelection() {
        // Leaves selectedId unchanged: it closes swiped rows and rebinds every row, and does
        // nothing when no items were ever set.
        if (this.items == null) {
            return;
        }
        closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public final int indexOfId(String favoriteId) {
        if (favoriteId == null || this.displayItems == null) {
            return 0;
        }
        Iterator<ItemFavoriteHistoryRealm> iterator = this.displayItems.iterator();
        int index = 0;
        while (iterator.hasNext() && !favoriteId.equalsIgnoreCase(iterator.next().getId())) {
            index++;
        }
        return index;
    }

    @Override
    public final ItemFavoriteHistoryRealm findItemById(String itemId) {
        // Searches the unfiltered items, so an entry hidden by the current filter is still found;
        // returns null when nothing matches.
        for (ItemFavoriteHistoryRealm item : this.items) {
            if (item.getId() != null && item.getId().equalsIgnoreCase(itemId)) {
                return item;
            }
        }
        return null;
    }
}
