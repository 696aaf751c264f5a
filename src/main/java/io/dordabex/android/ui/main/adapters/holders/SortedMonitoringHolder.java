/*
 * Holds one row with a SwitchCompat inflated from item_favorites_swich. The constructor binds the
 * switch and keeps the caller's listener in a public field, but does not register it on the switch
 * itself.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;

public class SortedMonitoringHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.switch_compat)
    public SwitchCompat switchCompat;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SortedMonitoringHolder(final ViewGroup view, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_favorites_swich, view, false));
        // switchCompat is null until this call fills it.
        ButterKnife.bind(this, this.itemView);
        this.checkedChangeListener = checkedChangeListener;
    }
}
