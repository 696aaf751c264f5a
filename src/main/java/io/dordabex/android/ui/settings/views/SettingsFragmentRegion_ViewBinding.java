/*
 * Binds the region fragment's recycler view from a root view by id and clears that field again on
 * unbind. Calling unbind a second time throws, because the first call drops the target reference.
 */
package io.dordabex.android.ui.settings.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsFragmentRegion_ViewBinding implements Unbinder {
    private SettingsFragmentRegion target;

    public SettingsFragmentRegion_ViewBinding(SettingsFragmentRegion target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.region_recycler_view,
            "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        SettingsFragmentRegion target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mRecyclerView = null;
        }
    }
}
