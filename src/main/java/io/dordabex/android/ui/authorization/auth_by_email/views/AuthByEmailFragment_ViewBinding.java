/*
 * Wires the email sign-in fragment's widgets into its fields and undoes that wiring in unbind. The
 * constructor looks up each widget by id in the inflated view tree and casts it to the field's
 * type, and it throws when a required widget is missing or has another type. Only the toolbar is
 * optional and may be left null. The change link and the show-password button also get click
 * listeners that call the fragment's handlers. The binding keeps those two views itself so unbind
 * can remove their listeners after the fragment's fields are nulled. unbind may run once; a second
 * call throws.
 */
package io.dordabex.android.ui.authorization.auth_by_email.views;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class AuthByEmailFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null here to tell that the bindings were
   * already cleared.
   */
  private AuthByEmailFragment target;

  /**
   * Held apart from target.change because unbind nulls the fragment's field before it removes this
   * view's listener; the same holds for btnShowPassword below.
   */
  private View change;

  private View btnShowPassword;

  public AuthByEmailFragment_ViewBinding(final AuthByEmailFragment target, View source) {
    this.target = target;

    View view;
    target.emailInput = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailInput'", TextInputLayout.class);
    target.passwordInput = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.input_pin, "field 'passwordInput'", TextInputLayout.class);
    target.emailEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_email, "field 'emailEdit'", EditText.class);
    target.passwordEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdit'", EditText.class);
    target.forgot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_forgot, "field 'forgot'", TextView.class);

    target.login = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'login'", Button.class);
    target.changeDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.change_description, "field 'changeDescription'", TextView.class);
    // Fetched as a plain View first so one object can be cast into the field, kept for unbind and
    // given a listener. The description names both the field and the handler, so an error for a
    // missing id reports both.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onChangeClick'");
    target.change = butterknife.internal.Utils.castView(view, R.id.change, "field 'change'", TextView.class);
    change = view;
    // The debouncing listener ignores a click that arrives before the previous click's handling
    // has posted back to the main thread, so a fast double tap reaches onChangeClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onChangeClick();
      }
    });

    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_show_password, "field 'btnShowPassword' and method 'onShowPasswordClick'");
    target.btnShowPassword = butterknife.internal.Utils.castView(view, R.id.btn_show_password, "field 'btnShowPassword'", ImageView.class);
    btnShowPassword = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onShowPasswordClick();
      }
    });
    target.gdprLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gdpr_layout, "field 'gdprLayout'", LinearLayout.class);
    target.agreementTerms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agreement_terms, "field 'agreementTerms'", TextView.class);
    target.privacyPolicy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    target.mSwitchCompatTerms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.switch_pattern, "field 'mSwitchCompatTerms'", SwitchCompat.class);
    target.mSwitchCompatPolicy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.switch_policy, "field 'mSwitchCompatPolicy'", SwitchCompat.class);
    target.progressGdpr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.forget_progress, "field 'progressGdpr'", ProgressBar.class);
    target.gdprLinearLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gdpr_linear_layout, "field 'gdprLinearLayout'", LinearLayout.class);
    // The only optional lookup: when the layout has no toolbar id the field becomes null instead
    // of throwing, so code that uses toolbar must allow for null.
    target.toolbar = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    AuthByEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the check above instead of
    // touching the fields again.
    this.target = null;

    target.emailInput = null;
    target.passwordInput = null;
    target.emailEdit = null;
    target.passwordEdit = null;
    target.forgot = null;

    target.login = null;
    target.changeDescription = null;
    target.change = null;
    target.btnShowPassword = null;
    target.gdprLayout = null;
    target.agreementTerms = null;
    target.privacyPolicy = null;
    target.mSwitchCompatTerms = null;
    target.mSwitchCompatPolicy = null;
    target.progressGdpr = null;
    target.gdprLinearLayout = null;
    target.toolbar = null;

    // Removing the listeners drops their captured reference to the fragment; the views are then
    // released too.
    change.setOnClickListener(null);
    change = null;
    btnShowPassword.setOnClickListener(null);
    btnShowPassword = null;
  }
}
