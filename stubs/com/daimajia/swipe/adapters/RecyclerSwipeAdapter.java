// Stand-in for the swipe layout library, which is not served here: a RecyclerView adapter whose rows hold a
// SwipeLayout, with the item manager that keeps their open state.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl();

    /**
     * Of the library's item-manager calls, only closeAllItems.
     */
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }
}
