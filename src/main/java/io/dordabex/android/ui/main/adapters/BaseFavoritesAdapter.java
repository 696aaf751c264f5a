/*
 * Shared base for the favorites list adapters: it holds the full item list, the filtered list the
 * RecyclerView shows, the search keyword, the chosen shop and the selected id, and leaves
 * filtering, sorting, lookup and removal to subclasses. setKeywordAndSort and setSelectedId change
 * this state and then call the abstract sortItems and indexOfId, so a subclass's lookups must work
 * on displayItems, which getItemCount reads. Swipe rows run in single mode, and closing them also
 * drops the pending ids.
 */
package io.dordabex.android.ui.main.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import io.dordabex.android.network.models.ShopsModel;
import io.reactivex.disposables.Disposable;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFavoritesAdapter<T extends RealmModel> extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    public List<T> displayItems;
    public List<T> items;
    String keyword;
    public List<String> pendingIds;
    String selectedId;
    Disposable sortDisposable;
    private List<ShopsModel> shops;
    public String shopId;

    public interface SortFinishedListener {
        void onSortedFinishing();
    }

    public abstract void clearSelection();

    public abstract T findItemById(String str);

    public abstract int indexOfId(String str);

    public abstract void removeItem(String str);

    public abstract void setItemsAndSort(List<T> list, SortFinishedListener sortFinishedListener);

    public abstract void sortItems(SortFinishedListener sortFinishedListener);

    public BaseFavoritesAdapter(String keyword2, List<ShopsModel> shops2, String shopId2) {
        keyword = keyword2;
        pendingIds = new ArrayList();
        // Single mode of the swipe library lets only one row stay open, so opening another closes
        // the previous one.
        mItemManger.setMode(Attributes.Mode.Single);
        shops = shops2;
        shopId = shopId2;
    }

    public final void setSelectedId(String newSelectionId) {
        // Returns early when the selection is unchanged, either both null or both holding equal
        // ids, so no rows are redrawn for nothing.
        if ((newSelectionId == null && selectedId == null) || (newSelectionId != null && selectedId != null && newSelectionId.equals(selectedId))) {
            return;
        }
        String prev = selectedId;
        selectedId = newSelectionId;
        // Both the old and the new row are redrawn so the highlight moves from one to the other.
        notifyItemChanged(indexOfId(prev));
        notifyItemChanged(indexOfId(newSelectionId));
    }

    public final void setKeywordAndSort(String keyword2, SortFinishedListener listener) {
        keyword = keyword2;
        sortItems(listener);
    }

    @Override
    public final int getItemCount() {
        if (displayItems != null) {
            return displayItems.size();
        }
        return 0;
    }

    @Override
    public final void closeAllItems() {
        clearPendingIds();
        super.closeAllItems();
    }

    public final void clearPendingIds() {
        if (pendingIds != null) {
            pendingIds.clear();
        }
    }

    public final int getPendingIdCount() {
        if (pendingIds != null) {
            return pendingIds.size();
        }
        return 0;
    }

    public final String getShopName() {
        // When no shop in the list has shopId, the raw shopId itself is returned as the name.
        for (ShopsModel shop : shops) {
            if (shop.getShopId().equals(shopId)) {
                return shop.getShopName();
            }
        }
        return shopId;
    }
}
