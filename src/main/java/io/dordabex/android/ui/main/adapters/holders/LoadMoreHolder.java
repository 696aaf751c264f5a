/*
 * Inflates the item_load_more row inside the given parent without attaching it, leaving attachment
 * to the RecyclerView, and binds it; it exposes no fields.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import io.dordabex.android.R;

public final class LoadMoreHolder extends RecyclerView.ViewHolder {

    public LoadMoreHolder(final ViewGroup view) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_load_more, view, false));
        ButterKnife.bind(this, this.itemView);
    }
}
