/*
 * Binds the About fragment's version and agreement text views from the inflated layout. It routes
 * debounced clicks on the agreement view to onAgreementClick; unbind reverses this.
 */
package io.dordabex.android.ui.settings.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class SettingsFragmentAbout_ViewBinding implements Unbinder {
  private SettingsFragmentAbout target;

  private View agreementView;

  public SettingsFragmentAbout_ViewBinding(SettingsFragmentAbout target, View source) {
    this.target = target;

    target.description_version = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.header_description_version, "field 'description_version'", TextView.class);
    View view;
    target.agreements = butterknife.internal.Utils.castView(view = butterknife.internal.Utils.findRequiredView(source, R.id.body_about_agreement, "field 'agreements' and method 'onAgreementClick'"), R.id.body_about_agreement, "field 'agreements'", TextView.class);
    // The agreement view is kept so unbind can remove its click listener after the fragment's
    // field is cleared.
    agreementView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onAgreementClick();
      }
    });
  }

  @Override
  public final void unbind() {
    SettingsFragmentAbout target = this.target;
    // target is set to null here, so a second unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description_version = null;
    target.agreements = null;

    agreementView.setOnClickListener(null);
    agreementView = null;

  }
}
