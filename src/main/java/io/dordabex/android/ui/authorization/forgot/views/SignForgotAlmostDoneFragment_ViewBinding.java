/*
 * Assigns the fragment's annotated fields from views found in the inflated layout and routes
 * clicks on the submit button to onAlmostSubmit. A required view missing from the layout throws at
 * bind time. The toolbar is looked up as optional and may stay null. unbind nulls each bound field
 * and detaches the listener, and a second unbind throws.
 */
package io.dordabex.android.ui.authorization.forgot.views;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SignForgotAlmostDoneFragment_ViewBinding implements Unbinder {

    private SignForgotAlmostDoneFragment target;

    /**
     * Held so unbind can remove the click listener installed on it.
     */
    private View submitView;

    public SignForgotAlmostDoneFragment_ViewBinding(final SignForgotAlmostDoneFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(
                source, R.id.auth_almost_submit, "field 'submit' and method 'onAlmostSubmit'");
        target.submit = Utils.castView(
                view, R.id.auth_almost_submit, "field 'submit'", Button.class);
        submitView = view;
        // The debouncing listener keeps quick repeated taps from calling onAlmostSubmit several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAlmostSubmit();
            }
        });
        target.almost_done = Utils.findRequiredViewAsType(
                source, R.id.auth_almost_done, "field 'almost_done'", TextView.class);
        target.message = Utils.findRequiredViewAsType(
                source, R.id.auth_alomost_done_message, "field 'message'", TextView.class);
        // The optional lookup returns null when the layout has no toolbar id, so target.toolbar
        // can be null.
        target.toolbar = Utils.findOptionalViewAsType(
                source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public final void unbind() {
        final SignForgotAlmostDoneFragment target = this.target;
        // A null target means the bindings were already cleared. The fragment calls unbind once
        // per bind from onDestroyView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.submit = null;
        target.almost_done = null;
        target.message = null;
        target.toolbar = null;

        // Removing the listener drops its captured reference to the fragment.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
