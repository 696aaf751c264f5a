/*
 * Holds one date header row, inflating its layout without attaching it to the parent and binding
 * the date text view through ButterKnife.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;

public class DateViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.date_price_dropped)
    public TextView date;

    public DateViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorites_header_price_dropped, parent, false));
        // Binding must follow inflation so that date is set before any caller reads it.
        ButterKnife.bind(this, this.itemView);
    }
}
