/*
 * Screen for changing the login password: the user enters the current password and a new one. The
 * submit button is enabled only when both pass the length check, and the change button sends both
 * to the presenter under the EMAIL credential type name. An eye icon toggles masking of the new
 * password only, putting back the cursor or selection if that field has focus. The presenter
 * answers through onPasswordChanged, which shows a confirmation screen, or through showError,
 * which shows a snackbar. Injection in onCreate must come before the presenter is built and before
 * onCreateView links it to this fragment.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.ui.ChangeActionFragment;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.settings.presenter.AccountActionPresenter;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.dordabex.android.utils.input.ErrorClearingWatcher;
import io.reactivex.disposables.CompositeDisposable;

public class SettingsChangePassword extends BaseFragment
	implements ToolbarOptions, ActionResultView {

	private Unbinder unbinder;

	@BindView(R.id.btn_change)
	Button btnChange;

	@BindView(R.id.current_login_password)
	TextInputLayout inputCurrentPassword;

	@BindView(R.id.new_login_password)
	TextInputLayout inputNewPassword;

	@BindView(R.id.current_login_password_input)
	EditText editCurrentPassword;

	@BindView(R.id.new_login_password_input)
	EditText editNewPassword;

	@BindView(R.id.show_password)
	ImageView btnShowPassword;

	/**
	 * Starts false, matching the masked state set in onViewCreated, and flips on each eye-icon
	 * click.
	 */
	private boolean passwordVisible;

	protected ToolbarHost host;

	public ProductRepository apiService;

	public CompositeDisposable disposables;

	public SharedSystem userSession;

	/**
	 * Built in onCreate from the injected fields; linked to this fragment only between
	 * onCreateView and onDestroyView.
	 */
	private AccountActionPresenter presenter;

	public static SettingsChangePassword newInstance() {
		return new SettingsChangePassword();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnalyticsUtils.Companion.setFragmentScreen(this, "change_pass_screen");

		View view = inflater.inflate(R.layout.fragment_change_password, container, false);
		unbinder = ButterKnife.bind(this, view);
		presenter.view = this;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		editCurrentPassword.addTextChangedListener(new ErrorClearingWatcher(
			inputCurrentPassword,
			this::updateChangeButton
		));

		editNewPassword.addTextChangedListener(new ErrorClearingWatcher(
			inputNewPassword,
			this::updateChangeButton
		));

		// Both fields start masked; the eye toggle later changes only the new password field.
		editNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

		editCurrentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	@Override
	public void onDestroyView() {
		if (presenter != null) {
			presenter.view = null;
		}

		if (unbinder != null) unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((App) getActivity().getApplication()).appComponent.inject(this);

		presenter = new AccountActionPresenter(apiService, disposables);

		setHasOptionsMenu(true);
	}

	@Override
	public void onDetach() {
		host = null;
		super.onDetach();
	}

	@Override
	public void onAttach(Context c) {
		super.onAttach(c);
		if (c instanceof ToolbarHost) {
			host = (ToolbarHost) c;
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// On tablets the host's toolbar is emptied, shown, titled for this screen and given a back
		// icon that calls navigateBack.
		if (userSession.isTablet()) {
			Toolbar toolbar = host.getToolbar();
			toolbar.getMenu().clear();
			toolbar.setVisibility(View.VISIBLE);
			toolbar.setTitle(getString(R.string.settings_profile_change_password));
			toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
			toolbar.setNavigationOnClickListener(this::navigateBack);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the button state so it matches the text present when the screen becomes
		// active.
		updateChangeButton();
	}

	private void navigateBack(View v) {
		AppUtils.Companion.dismissSafely(getFragmentManager());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				AppUtils.Companion.dismissSafely(getFragmentManager());
				break;
		}
		return true;
	}

	@OnClick(R.id.show_password)
	public void onShowPasswordClick() {
		passwordVisible = !passwordVisible;

		// A value of -1 means the new password field had no focus, so no selection is put back;
		// otherwise the selection, for example start 3 and end 3 for a caret after the third
		// character, is reapplied once the transformation has changed.
		int cursorPosition = -1;
		int cursorEndPosition = 0;

		if (editNewPassword.isFocused()) {
			cursorPosition = editNewPassword.getSelectionStart();
			cursorEndPosition = editNewPassword.getSelectionEnd();
		}

		if (passwordVisible) {
			btnShowPassword.setImageResource(R.drawable.ic_eye_outline_active);
			// A null transformation shows plain text; a new PasswordTransformationMethod masks it
			// again.
			editNewPassword.setTransformationMethod(null);
		} else {
			btnShowPassword.setImageResource(R.drawable.ic_eye_outline_inactive);
			editNewPassword.setTransformationMethod(new PasswordTransformationMethod());
		}

		if (cursorPosition != -1) {
			editNewPassword.setSelection(cursorPosition, cursorEndPosition);
		}
	}

	@OnClick(R.id.btn_change)
	public void onChangeClick() {
		AppUtils.Companion.hideKeyboard(getActivity());

		// Only the new password and the current password, the last argument, are set in the
		// request; the EMAIL type name is the first argument, as on the email screen.
		presenter.changePassword(
			CredentialsType.EMAIL.getName(),
			new UserCredentialsRequest(
				null,
				null,
				editNewPassword.getText() != null ? editNewPassword.getText().toString() : null,
				null,
				null,
				editCurrentPassword.getText() != null ? editCurrentPassword.getText().toString() : null
			)
		);
	}

	/**
	 * Both passwords must pass the same length check; the new one is not compared with the current
	 * one.
	 */
	private void updateChangeButton() {
		btnChange.setEnabled(
			AppUtils.Companion.isPasswordLongEnough(editCurrentPassword.getText() != null ? editCurrentPassword.getText().toString() : null) &&
				AppUtils.Companion.isPasswordLongEnough(editNewPassword.getText() != null ? editNewPassword.getText().toString() : null)
		);
	}

	@Override
	public final boolean isTitleVisible() {
		return false;
	}

	@Override
	public final boolean isBackVisible() {
		return true;
	}

	@Override
	public final boolean isToolbarMenuVisible() {
		return false;
	}

	@Override
	public final boolean isSearchVisible() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.settings_profile_change_password);
	}

	/**
	 * Logs the success event, then shows the confirmation in the tablet's right pane or through
	 * MainActivity.addFragment on phones, chosen by userSession.isTablet().
	 */
	@Override
	public final void onPasswordChanged() {
		AnalyticsUtils.Companion.logFragmentEvent(this, "event_change_pass_success", null);
		if (userSession.isTablet()) {
			((MainTabletActivity) getActivity()).showRightFragment(ChangeActionFragment.newInstance(
				getString(R.string.settings_profile_email_password_changed_title),
				getString(R.string.settings_profile_email_password_changed_message),
				getString(R.string.settings_profile_email_back_to_profile)
			), false);
		} else {
			((MainActivity) getActivity()).addFragment(3, ChangeActionFragment.newInstance(
				getString(R.string.settings_profile_email_password_changed_title),
				getString(R.string.settings_profile_email_password_changed_message),
				getString(R.string.settings_profile_email_back_to_profile)
			), false);
		}
	}

	@Override
	public final void showError(int code, String message) {
		Logger.verbose("onError");

		// A 422 with a message shows that message; any other case shows the generic
		// password-change error.
		if (code == 422 && message != null) {
			showSnackbar(getView(), message);
		} else {
			showSnackbar(getView(), getString(R.string.error_password_change));
		}
	}
}
