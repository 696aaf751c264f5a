/*
 * Binds the fragment's view fields and click handlers for a given root view and undoes it on
 * unbind. The constructor looks up each id in the source view, casts it to its field type and
 * stores it into the fragment. It attaches listeners on the show-password and add views that
 * forward to onShowPasswordClick and onAddClick. unbind reverses all of it, and it may be called
 * only once.
 */
package io.dordabex.android.ui.settings.views;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsAddPasswordAndEmail_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards, which marks the bindings as cleared.
     */
    private SettingsAddPasswordAndEmail target;

    /**
     * Kept so unbind can detach its click listener after the fragment's field is nulled.
     */
    private View showPasswordView;
    private View addView;

    /**
     * A missing id or a view of the wrong type fails at bind time, with the quoted field name in
     * the error.
     */
    public SettingsAddPasswordAndEmail_ViewBinding(final SettingsAddPasswordAndEmail target, View source) {
        this.target = target;

        target.inputLogin = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'inputLogin'", TextInputLayout.class);
        target.editLogin = Utils.findRequiredViewAsType(source, R.id.login_email_input, "field 'editLogin'", EditText.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'inputPassword'", TextInputLayout.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.login_password_input, "field 'editPassword'", EditText.class);
        // One lookup serves both the btnShowPassword field and the click handler, so the
        // description names both.
        View viewShowPassword = Utils.findRequiredView(source, R.id.show_password, "field 'btnShowPassword' and method 'onShowPasswordClick'");
        target.btnShowPassword = Utils.castView(viewShowPassword, R.id.show_password, "field 'btnShowPassword'", ImageView.class);
        showPasswordView = viewShowPassword;
        // DebouncingOnClickListener routes clicks through doClick(), so rapid repeat taps do not fire
        // the handler again.
        viewShowPassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowPasswordClick();
            }
        });
        // Same field-plus-handler wiring as the show-password view, forwarding to onAddClick.
        View viewAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClick'");
        target.btnAdd = Utils.castView(viewAdd, R.id.btn_add, "field 'btnAdd'", Button.class);
        addView = viewAdd;
        viewAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        // The remaining views are bound as plain fields with no listeners.
        target.gdprLayout = Utils.findRequiredViewAsType(source, R.id.gdpr, "field 'gdprLayout'", LinearLayout.class);
        target.agreementTerms = Utils.findRequiredViewAsType(source, R.id.agreement_terms, "field 'agreementTerms'", TextView.class);
        target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
        target.mSwitchCompatTerms = Utils.findRequiredViewAsType(source, R.id.switch_compat_terms, "field 'mSwitchCompatTerms'", SwitchCompat.class);
        target.mSwitchCompatPolicy = Utils.findRequiredViewAsType(source, R.id.switch_compat_policy, "field 'mSwitchCompatPolicy'", SwitchCompat.class);
        target.progressGdpr = Utils.findRequiredViewAsType(source, R.id.progress_gdpr, "field 'progressGdpr'", ProgressBar.class);
        target.gdprLinearLayout = Utils.findRequiredViewAsType(source, R.id.gdpr_linear_layout, "field 'gdprLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsAddPasswordAndEmail target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later unbind call fails even though field cleanup follows.
        this.target = null;
        target.inputLogin = null;
        target.editLogin = null;
        target.inputPassword = null;
        target.editPassword = null;
        target.btnShowPassword = null;
        target.btnAdd = null;
        target.gdprLayout = null;
        target.agreementTerms = null;
        target.privacyPolicy = null;
        target.mSwitchCompatTerms = null;
        target.mSwitchCompatPolicy = null;
        target.progressGdpr = null;
        target.gdprLinearLayout = null;

        // The listeners are detached too, so the anonymous listeners that hold the fragment stay
        // reachable only through the views.
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
