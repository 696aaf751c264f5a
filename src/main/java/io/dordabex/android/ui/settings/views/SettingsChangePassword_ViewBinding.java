/*
 * Binds the password-change fragment's widgets by view ID and sends clicks on the eye icon and the
 * change button to onShowPasswordClick and onChangeClick through debouncing listeners. unbind sets
 * the fields back to null and removes both listeners, and it may run only once.
 */
package io.dordabex.android.ui.settings.views;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsChangePassword_ViewBinding implements Unbinder {
	/**
	 * Holds the fragment until unbind; a null value means the bindings have already been cleared.
	 */
	private SettingsChangePassword target;

	private View viewShowPassword;

	private View viewBtnChange;

	public SettingsChangePassword_ViewBinding(final SettingsChangePassword target, View source) {
		this.target = target;

		View view;
		target.inputCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_login_password, "field 'inputCurrentPassword'", TextInputLayout.class);
		target.editCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_login_password_input, "field 'editCurrentPassword'", EditText.class);
		target.inputNewPassword = Utils.findRequiredViewAsType(source, R.id.new_login_password, "field 'inputNewPassword'", TextInputLayout.class);
		target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.new_login_password_input, "field 'editNewPassword'", EditText.class);
		// A required lookup fails at once if the ID is missing from the inflated layout, instead
		// of leaving a null field.
		view = Utils.findRequiredView(source, R.id.show_password, "field 'btnShowPassword' and method 'onShowPasswordClick'");
		target.btnShowPassword = Utils.castView(view, R.id.show_password, "field 'btnShowPassword'", ImageView.class);
		// Kept so that unbind can remove this listener later.
		viewShowPassword = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View p0) {
				target.onShowPasswordClick();
			}
		});
		// The shared local view is reused for the second clickable widget after the first has been
		// stored in its own field.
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
		SettingsChangePassword target = this.target;
		// Guards against unbinding twice, which would throw here rather than null the fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.inputCurrentPassword = null;
		target.editCurrentPassword = null;
		target.inputNewPassword = null;
		target.editNewPassword = null;
		target.btnShowPassword = null;
		target.btnChange = null;

		// Both listeners are removed so the views no longer reach the fragment through the
		// anonymous handlers.
		viewShowPassword.setOnClickListener(null);
		viewShowPassword = null;
		viewBtnChange.setOnClickListener(null);
		viewBtnChange = null;
	}
}
