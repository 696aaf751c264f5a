/*
 * Wires FavoriteViewHolder's fields and row click to the inflated layout, and undoes both in
 * unbind. The constructor looks up each required view by id and throws when one is missing or has
 * another type; a click on the row layout is forwarded to onFavoriteClick. unbind can run only
 * once, since it clears target and a second call throws.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import io.dordabex.android.R;

public class FavoriteViewHolder_ViewBinding implements Unbinder {
    private View clickView;
    private FavoriteViewHolder target;

    public FavoriteViewHolder_ViewBinding(final FavoriteViewHolder target, View source) {
        this.target = target;
        target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRevealLayout'", SwipeLayout.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'preview'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.favorite_name, "field 'name'", TextView.class);
        target.seller = Utils.findRequiredViewAsType(source, R.id.favorite_seller, "field 'seller'", TextView.class);
        target.percent = Utils.findRequiredViewAsType(source, R.id.favorite_percent, "field 'percent'", TextView.class);
        target.favoritePrice = Utils.findRequiredViewAsType(source, R.id.favorite_price, "field 'favoritePrice'", TextView.class);
        target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.ic_fav_notification, "field 'notificationIcon'", ImageView.class);
        target.mActionViewDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'mActionViewDelete'", ImageView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
        // The row layout view is kept in clickView so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.layout_item, "method 'onFavoriteClick'");
        this.clickView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches
        // onFavoriteClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onFavoriteClick();
            }
        });
    }

    @Override
    public final void unbind() {
        FavoriteViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeRevealLayout = null;
        target.preview = null;
        target.name = null;
        target.seller = null;
        target.percent = null;
        target.favoritePrice = null;
        target.notificationIcon = null;
        target.mActionViewDelete = null;
        target.progressLayout = null;
        // Detaching the listener stops the view from calling into the released holder.
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
