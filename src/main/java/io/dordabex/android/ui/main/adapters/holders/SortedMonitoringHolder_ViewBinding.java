/*
 * Sets a SortedMonitoringHolder's switchCompat from the source view by id, throwing through
 * findRequiredViewAsType when the switch is missing or not a SwitchCompat, and clears it on
 * unbind.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SortedMonitoringHolder_ViewBinding implements Unbinder {
    private SortedMonitoringHolder target;

    public SortedMonitoringHolder_ViewBinding(SortedMonitoringHolder target, View source) {
        this.target = target;

        target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    }

    @Override
    public final void unbind() {
        SortedMonitoringHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw instead of nulling twice.
        this.target = null;

        target.switchCompat = null;
    }
}
