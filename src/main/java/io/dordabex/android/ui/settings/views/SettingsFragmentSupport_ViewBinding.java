/*
 * ButterKnife view binding for SettingsFragmentSupport. The constructor looks up the support
 * layout's views by id, stores them in the fragment's fields, and routes submit-button clicks to
 * onSubmit. unbind reverses all of this. It is the Unbinder that the fragment keeps and calls in
 * onDestroyView.
 */
package io.dordabex.android.ui.settings.views;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsFragmentSupport_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null then marks the bindings as cleared.
     */
    private SettingsFragmentSupport target;

    /**
     * Kept so unbind can remove the click listener after the fragment's submit field has been
     * nulled.
     */
    private View submitView;

    public SettingsFragmentSupport_ViewBinding(final SettingsFragmentSupport target, View source) {
        this.target = target;

        View view;
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.support_title, "field 'title'", TextView.class);
        target.messageInput = Utils.findRequiredViewAsType(source, R.id.support_message, "field 'messageInput'", TextInputLayout.class);
        target.messageEdit = Utils.findRequiredViewAsType(source, R.id.support_message_input, "field 'messageEdit'", TextInputEditText.class);
        target.emailInput = Utils.findRequiredViewAsType(source, R.id.support_email, "field 'emailInput'", TextInputLayout.class);
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.support_email_input, "field 'emailEdit'", TextInputEditText.class);
        // The required lookup fails if the inflated layout lacks this id, so the layout and the
        // bound fields must change together.
        view = Utils.findRequiredView(source, R.id.support_submit, "field 'submit' and method 'onSubmit'");
        target.submit = Utils.castView(view, R.id.support_submit, "field 'submit'", Button.class);
        submitView = view;
        // The debouncing listener drops rapid repeat clicks, which limits duplicate submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override
    public final void unbind() {
        SettingsFragmentSupport target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.title = null;
        target.messageInput = null;
        target.messageEdit = null;
        target.emailInput = null;
        target.emailEdit = null;
        target.submit = null;

        // Removing the listener also drops its captured reference to the fragment.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
