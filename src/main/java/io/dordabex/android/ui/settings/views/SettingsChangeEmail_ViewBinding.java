/*
 * Binds the email-change fragment's widgets by view ID and sends clicks on the change button to
 * onChangeClick through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the listener.
 */
package io.dordabex.android.ui.settings.views;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsChangeEmail_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; the null check in unbind relies on this to detect a
	 * second call.
	 */
	private SettingsChangeEmail target;

	private View viewBtnChange;

	public SettingsChangeEmail_ViewBinding(final SettingsChangeEmail target, View source) {
		this.target = target;

		View view;
		target.currentEmailAddress = Utils.findRequiredViewAsType(source, R.id.current_email_address, "field 'currentEmailAddress'", TextView.class);
		target.inputCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_login_password, "field 'inputCurrentPassword'", TextInputLayout.class);
		target.editCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_login_password_input, "field 'editCurrentPassword'", EditText.class);
		target.inputLogin = Utils.findRequiredViewAsType(source, R.id.new_login_email, "field 'inputLogin'", TextInputLayout.class);
		target.editLogin = Utils.findRequiredViewAsType(source, R.id.new_login_email_input, "field 'editLogin'", EditText.class);
		// The button view is looked up once and kept, so its field, its click handler and the
		// later listener removal all use the same view.
		view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onChangeClick'");
		target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
		viewBtnChange = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View p0) {
				target.onChangeClick();
			}
		});
	}

	@Override
	public final void unbind() {
		SettingsChangeEmail target = this.target;
		// A second unbind throws IllegalStateException instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.currentEmailAddress = null;
		target.inputCurrentPassword = null;
		target.editCurrentPassword = null;
		target.inputLogin = null;
		target.editLogin = null;
		target.btnChange = null;

		// Removing the listener drops the anonymous handler, which holds the fragment, from the
		// button view.
		viewBtnChange.setOnClickListener(null);
		viewBtnChange = null;
	}
}
