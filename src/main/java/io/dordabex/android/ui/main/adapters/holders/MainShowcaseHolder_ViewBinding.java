/*
 * Fills a MainShowcaseHolder's six view fields from a source view and clears them again on unbind.
 * The constructor looks each id up with findRequiredViewAsType, which throws if the view is absent
 * or of another type, so a layout change fails at construction rather than leaving a null field.
 * unbind nulls every field and forgets the target, so it can succeed only once per binding.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class MainShowcaseHolder_ViewBinding implements Unbinder {
    private MainShowcaseHolder target;

    public MainShowcaseHolder_ViewBinding(final MainShowcaseHolder target, final View source) {
        this.target = target;

        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
        target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
        target.isNew = Utils.findRequiredViewAsType(source, R.id.is_new, "field 'isNew'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    }

    @Override
    public final void unbind() {
        final MainShowcaseHolder target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.preview = null;
        target.title = null;
        target.cost = null;
        target.favorite = null;
        target.isNew = null;
        target.cardView = null;
    }
}
