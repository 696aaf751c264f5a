/*
 * Looks up the three bound views of MainShowcaseFragment by id in the inflated root when it is
 * constructed, and sets those fields to null again on unbind.
 */
package io.dordabex.android.ui.main.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class MainShowcaseFragment_ViewBinding implements Unbinder {
    private MainShowcaseFragment fragment;

    public MainShowcaseFragment_ViewBinding(MainShowcaseFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws when the id is not in the layout or the view has another
        // type, and names the field in its message.
        fragment.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.emptyLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
        fragment.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        MainShowcaseFragment target = fragment;
        // The fragment reference is cleared first, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.recyclerView = null;
        target.emptyLayout = null;
        target.swipeRefreshLayout = null;
    }
}
