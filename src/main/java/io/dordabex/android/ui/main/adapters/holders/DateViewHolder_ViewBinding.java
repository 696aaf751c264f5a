/*
 * Connects DateViewHolder's date field to its view and clears it again on unbind.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class DateViewHolder_ViewBinding implements Unbinder {
    private DateViewHolder target;

    public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id or if that view is not a TextView.
        target.date = Utils.findRequiredViewAsType(source, R.id.date_price_dropped, "field 'date'", TextView.class);
    }

    @Override
    public final void unbind() {
        DateViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.date = null;
    }
}
