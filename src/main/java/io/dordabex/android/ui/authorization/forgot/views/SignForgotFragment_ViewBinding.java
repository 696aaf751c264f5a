/*
 * Assigns the email input layout, its edit text, the reset button and the optional toolbar into
 * SignForgotFragment. Clicks on the reset button are routed to onResetSubmit. A missing required
 * view throws at bind time, and a missing toolbar leaves that field null. unbind clears each field
 * and the listener and refuses a second call.
 */
package io.dordabex.android.ui.authorization.forgot.views;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SignForgotFragment_ViewBinding implements Unbinder {

    private SignForgotFragment target;

    /**
     * Held so unbind can remove the click listener installed on it.
     */
    private View resetView;

    public SignForgotFragment_ViewBinding(final SignForgotFragment target, View source) {
        this.target = target;

        View view;
        target.emailInput = Utils.findRequiredViewAsType(
                source, R.id.reset_email, "field 'emailInput'", TextInputLayout.class);

        target.emailEdit = Utils.findRequiredViewAsType(
                source, R.id.reset_email_input, "field 'emailEdit'", EditText.class);

        view = Utils.findRequiredView(source, R.id.reset_submit, "field 'reset' and method 'onResetSubmit'");
        target.reset = Utils.castView(
                view, R.id.reset_submit, "field 'reset'", Button.class);
        resetView = view;
        // Rapid repeat taps are filtered here before onResetSubmit, which also checks that the
        // button is enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onResetSubmit();
            }
        });

        // Null when the layout has no toolbar.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public final void unbind() {
        final SignForgotFragment target = this.target;
        // A second unbind throws. The fragment's single call per bind in onDestroyView avoids
        // this.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emailInput = null;
        target.emailEdit = null;
        target.reset = null;

        target.toolbar = null;

        // Clearing the listener releases its captured reference to the fragment.
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
