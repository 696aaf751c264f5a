/*
 * Binds MainStoresFragment's recycler view and empty layout from the inflated view and routes
 * empty_check clicks to tryAgain; unbind clears all of this and may run only once.
 */
package io.dordabex.android.ui.main.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class MainStoresFragment_ViewBinding implements Unbinder {
    private MainStoresFragment target;
    private View clickListenerView;

    public MainStoresFragment_ViewBinding(final MainStoresFragment target, View source) {
        this.target = target;
        // ButterKnife's findRequired helpers throw when the id is absent or the view has a
        // different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);

        clickListenerView = Utils.findRequiredView(source, R.id.empty_check, "method 'tryAgain'");
        // The debouncing listener drops rapid repeat clicks, so one tap triggers one reload.
        clickListenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.tryAgain();
            }
        });
    }

    @Override
    public final void unbind() {
        MainStoresFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;
        // Removing the listener drops the last reference from the view back to the fragment.
        clickListenerView.setOnClickListener(null);
        clickListenerView = null;
    }
}
