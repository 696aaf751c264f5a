/*
 * Wires HistoryViewHolder's view fields and row click to the inflated layout, and undoes both in
 * unbind. Each required view must exist with the expected type or the lookup throws, and a click
 * on the item layout goes through a debouncing listener to onItemClick. unbind clears target, so a
 * second call throws.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import io.dordabex.android.R;

public class HistoryViewHolder_ViewBinding implements Unbinder {
    private View clickView;
    private HistoryViewHolder target;

    public HistoryViewHolder_ViewBinding(final HistoryViewHolder target, View source) {
        this.target = target;
        target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRevealLayout'", SwipeLayout.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'preview'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.favorite_name, "field 'name'", TextView.class);
        target.seller = Utils.findRequiredViewAsType(source, R.id.favorite_seller, "field 'seller'", TextView.class);
        target.percent = Utils.findRequiredViewAsType(source, R.id.favorite_percent, "field 'percent'", TextView.class);
        target.viewingDate = Utils.findRequiredViewAsType(source, R.id.viewing_date, "field 'viewingDate'", TextView.class);
        target.mActionViewDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'mActionViewDelete'", ImageView.class);
        // Kept in clickView so that unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
        this.clickView = view;
        // Rapid repeated clicks are dropped, so a quick double tap reaches onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @Override
    public final void unbind() {
        HistoryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeRevealLayout = null;
        target.preview = null;
        target.name = null;
        target.seller = null;
        target.percent = null;
        target.viewingDate = null;
        target.mActionViewDelete = null;
        // Removing the listener stops the view from calling into the released holder.
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
