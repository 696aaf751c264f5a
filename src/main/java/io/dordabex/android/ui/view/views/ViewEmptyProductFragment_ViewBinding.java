/*
 * Binds the message TextView of ViewEmptyProductFragment by id, and acts as the Unbinder that
 * clears it again.
 */
package io.dordabex.android.ui.view.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class ViewEmptyProductFragment_ViewBinding implements Unbinder {
    private ViewEmptyProductFragment target;

    public ViewEmptyProductFragment_ViewBinding(ViewEmptyProductFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a TextView.
        target.emptyProductMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_product_message, "field 'emptyProductMessage'", TextView.class);
    }

    @Override
    public final void unbind() {
        ViewEmptyProductFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.emptyProductMessage = null;
        }
    }
}
