/*
 * Connects SettingsFragmentLanguage to its inflated view. The constructor finds the required
 * RecyclerView by id and stores it in the fragment's field. unbind clears that field and the
 * fragment reference. Calling unbind a second time throws IllegalStateException.
 */
package io.dordabex.android.ui.settings.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsFragmentLanguage_ViewBinding implements Unbinder {
    private SettingsFragmentLanguage fragment;

    public SettingsFragmentLanguage_ViewBinding(SettingsFragmentLanguage fragment, View view) {
        this.fragment = fragment;
        fragment.mLanguageRecycler = Utils.findRequiredViewAsType(view, R.id.language_recycler_view, "field 'mLanguageRecycler'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        SettingsFragmentLanguage fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.mLanguageRecycler = null;
        }
    }
}
