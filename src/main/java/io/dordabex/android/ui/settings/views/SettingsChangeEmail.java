/*
 * Screen that lets the signed-in user replace the login email. It shows the current address taken
 * from the stored credentials, and enables the submit button only when the current password passes
 * the length check and the new address passes the email check. The button sends both values to the
 * presenter, which answers through the view callbacks. changeEmail stores the new email credential
 * and asks the presenter for the user, and both showUserInfo and onUserInfoError end in
 * onEmailChanged, which shows a confirmation screen. Injection in onCreate must happen before
 * onCreateView links the presenter to this fragment, and onDestroyView clears that link again.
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
import android.widget.TextView;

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
import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.ui.ChangeActionFragment;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.settings.presenter.AccountPresenter;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.dordabex.android.utils.input.ErrorClearingWatcher;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SettingsChangeEmail extends BaseFragment
	implements ToolbarOptions, UserInfoView {

	/**
	 * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it stays null
	 * until the view is first created.
	 */
	private Unbinder unbinder;

	/**
	 * Set only when the attaching context implements ToolbarHost, and cleared on detach;
	 * onPrepareOptionsMenu reads it on tablets.
	 */
	protected ToolbarHost host;

	@BindView(R.id.btn_change)
	Button btnChange;

	@BindView(R.id.current_email_address)
	TextView currentEmailAddress;

	@BindView(R.id.current_login_password)
	TextInputLayout inputCurrentPassword;

	@BindView(R.id.new_login_email)
	TextInputLayout inputLogin;

	@BindView(R.id.current_login_password_input)
	EditText editCurrentPassword;

	@BindView(R.id.new_login_email_input)
	EditText editLogin;

	/**
	 * apiService, disposables and userSession are filled by the app component injection in
	 * onCreate; the first two are handed to the presenter.
	 */
	public ProductRepository apiService;

	public CompositeDisposable disposables;

	public SharedSystem userSession;

	/**
	 * Built once per fragment in onCreate; it points at this fragment only while the bound widgets
	 * exist, between onCreateView and onDestroyView.
	 */
	private AccountPresenter presenter;

	public static SettingsChangeEmail newInstance() {
		return new SettingsChangeEmail();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnalyticsUtils.Companion.setFragmentScreen(this, "email_screen");

		View view = inflater.inflate(R.layout.fragment_change_email, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Linking after binding means the callbacks the presenter makes find the bound widgets
		// already in place.
		presenter.view = this;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The watcher gets the matching input layout and updateChangeButton as its callback, so
		// typing in either field re-runs the button check.
		editCurrentPassword.addTextChangedListener(new ErrorClearingWatcher(
			inputCurrentPassword,
			this::updateChangeButton
		));

		// Forces password input and masking in code, whatever the layout declares.
		editCurrentPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

		editLogin.addTextChangedListener(new ErrorClearingWatcher(
			inputLogin,
			this::updateChangeButton
		));

		// Scans every stored credential and shows the address of the EMAIL type; if several match,
		// the last one wins, and if none match or the list is null the text keeps its layout
		// value.
		List<UserCredentialsResponse> credentials = userSession.getCredentialsList();
		if (credentials != null) {
			for (UserCredentialsResponse userCredentialsResponse : credentials) {
				if (CredentialsType.EMAIL.equals(userCredentialsResponse.getType())) {
					currentEmailAddress.setText(userCredentialsResponse.getEmail());
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (presenter != null) {
			presenter.view = null;
		}

		// Unbinding sets every bound widget field back to null, so nothing may touch them after
		// this point.
		if (unbinder != null) unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((App) getActivity().getApplication()).appComponent.inject(this);

		// Must follow the injection above, because the presenter is built from the injected
		// service and disposables.
		presenter = new AccountPresenter(apiService, disposables);

		// Without this, onPrepareOptionsMenu is not called and the tablet toolbar would not be set
		// up.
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
		// On tablets the host activity's toolbar is reconfigured for this screen: its menu is
		// emptied, it is shown and titled, and its navigation icon is wired to navigateBack.
		if (userSession.isTablet()) {
			Toolbar toolbar = host.getToolbar();
			toolbar.getMenu().clear();
			toolbar.setVisibility(View.VISIBLE);
			toolbar.setTitle(getString(R.string.settings_profile_change_email));
			toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
			toolbar.setNavigationOnClickListener(this::navigateBack);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the button state so it matches whatever text the fields hold when the screen
		// becomes active.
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
		// Every item is reported as handled, whether or not it is home.
		return true;
	}

	@OnClick(R.id.btn_change)
	public void onChangeClick() {
		AppUtils.Companion.hideKeyboard(getActivity());

		// The email is trimmed but the password is sent exactly as typed; a null Editable yields
		// null for either value.
		String email = null;
		if (editLogin.getText() != null) {
			email = editLogin.getText().toString().trim();
		}

		// The request carries only the trimmed email and the current password as its last
		// argument; all other fields are null, and the EMAIL type name is the first argument.
		presenter.changeEmail(
			CredentialsType.EMAIL.getName(),
			new UserCredentialsRequest(
				null,
				email,
				null,
				null,
				null,
				editCurrentPassword.getText() != null ? editCurrentPassword.getText().toString() : null
			)
		);
	}

	/**
	 * Both helper checks must return true for the button to be enabled; either failing disables
	 * it.
	 */
	private void updateChangeButton() {
		btnChange.setEnabled(
			AppUtils.Companion.isPasswordLongEnough(editCurrentPassword.getText() != null ? editCurrentPassword.getText().toString() : null) &&
				AppUtils.Companion.isValidEmail(editLogin.getText() != null ? editLogin.getText().toString() : null)
		);
	}

	/**
	 * These ToolbarOptions answers hide the title, menu and search for this screen and show the
	 * back control.
	 */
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
		return getString(R.string.settings_profile_change_email);
	}

	/**
	 * Logs the success event, then shows the confirmation either in the tablet's right pane or
	 * through MainActivity.addFragment on phones; the activity cast follows
	 * userSession.isTablet().
	 */
	private void onEmailChanged() {
		AnalyticsUtils.Companion.logFragmentEvent(this, "event_change_email_success", null);
		if (userSession.isTablet()) {
			((MainTabletActivity) getActivity()).showRightFragment(ChangeActionFragment.newInstance(
				getString(R.string.settings_profile_email_email_changed_title),
				getString(R.string.settings_profile_email_email_changed_message),
				getString(R.string.settings_profile_email_back_to_profile)
			), false);
		} else {
			((MainActivity) getActivity()).addFragment(3, ChangeActionFragment.newInstance(
				getString(R.string.settings_profile_email_email_changed_title),
				getString(R.string.settings_profile_email_email_changed_message),
				getString(R.string.settings_profile_email_back_to_profile)
			), false);
		}
	}

	@Override
	public final void changeEmail(String email) {
		// Stores the new address as the EMAIL credential before the refresh, so the local
		// credential is updated even if the user fetch then fails.
		userSession.updateCredentials(
			new UserCredentialsResponse(
				CredentialsType.EMAIL,
				email,
				null,
				null,
				null
			)
		);
		// Both results of this fetch end in onEmailChanged, so the confirmation appears whether or
		// not the profile refresh succeeds.
		presenter.getUser();
	}

	@Override
	public final void showError(int code, String message) {
		Logger.verbose("onError");

		// A 422 that carries a message shows that message as given; any other code, or a 422
		// without a message, shows the generic email-change error.
		if (code == 422 && message != null) {
			showSnackbar(getView(), message);
		} else {
			showSnackbar(getView(), getString(R.string.error_email_change));
		}
	}

	@Override
	public final void showUserInfo(UserInfo response) {
		Logger.verbose("onNext getUser()");

		// Copies only the email and name into the stored user data; a null response skips the save
		// but still shows the confirmation.
		if (response != null) {
			UserData userData = userSession.getUserData();
			userData.setEmail(response.getEmail());
			userData.setName(response.getName());
			userSession.saveUserData(userData);
		}
		onEmailChanged();
	}

	@Override
	public final void onUserInfoError() {
		Logger.verbose("onError getUser()");
		onEmailChanged();
	}
}
