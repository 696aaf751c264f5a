/*
 * Provides the e-mail log-in and sign-up screen, which switches between the two modes through
 * authView. The fragment builds an AuthByEmailPresenter from injected dependencies and registers
 * itself as the presenter's view. Submit sends the trimmed e-mail and password to the presenter,
 * and the presenter calls back into showGdprInfo, onChangeRequested, showGdprProgress or
 * onShowPasswordRequested. In sign-up mode a GDPR block is shown and filled from the network. When
 * the EU consent switches are visible, both must be on before the submit button is enabled.
 * updateLoginButton is the single place that decides whether submit is enabled, and every input or
 * toggle change goes through it.
 */
package io.dordabex.android.ui.authorization.auth_by_email.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.response.GdprModel;
import io.dordabex.android.ui.authorization.AuthBaseFragment;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.authorization.auth_by_email.presenter.AuthByEmailPresenter;
import io.dordabex.android.ui.authorization.forgot.views.SignForgotFragment;
import io.dordabex.android.utils.input.ErrorClearingWatcher;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

public class AuthByEmailFragment extends AuthBaseFragment
    implements View.OnClickListener, AuthByEmailView {

  public static final String TAG = "AuthByEmailFragment";
  /**
   * Bundle keys for the typed e-mail and password, written in onSaveInstanceState and read back in
   * onViewCreated.
   */
  public static final String EMAIL_KEY = AuthByEmailFragment.class.getSimpleName() + ".SAVE_EMAIL";
  public static final String PASSWORD_KEY =
      AuthByEmailFragment.class.getSimpleName() + ".SAVE_PASSWORD";

  @BindView(R.id.login_submit) Button login;
  @BindView(R.id.login_email) EditText emailEdit;
  @BindView(R.id.input_email) TextInputLayout emailInput;
  @BindView(R.id.login_password) EditText passwordEdit;
  @BindView(R.id.input_pin) TextInputLayout passwordInput;
  @BindView(R.id.login_forgot) TextView forgot;

  @BindView(R.id.forget_progress)
  ProgressBar progressGdpr;
  @BindView(R.id.gdpr_linear_layout)
  LinearLayout gdprLinearLayout;
  @BindView(R.id.gdpr_layout)
  LinearLayout gdprLayout;
  @BindView(R.id.agreement_terms)
  TextView agreementTerms;
  @BindView(R.id.privacy_policy)
  TextView privacyPolicy;
  @BindView(R.id.switch_policy)
  SwitchCompat mSwitchCompatPolicy;
  @BindView(R.id.switch_pattern)
  SwitchCompat mSwitchCompatTerms;
  @BindView(R.id.change_description)
  TextView changeDescription;
  @BindView(R.id.change)
  TextView change;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.btn_show_password)
  ImageView btnShowPassword;

  private Unbinder unbinder;
  /**
   * Starts false, so the password starts masked. Each tap on the eye icon flips it.
   */
  private boolean passwordVisible;

  /**
   * storage, disposables and api are filled by inject(this) in onCreate and then passed to the
   * presenter.
   */
  public SharedSystem storage;

  private AuthByEmailPresenter presenter;

  public CompositeDisposable disposables;

  public ProductRepository api;

  public static AuthByEmailFragment newInstance() {
    return new AuthByEmailFragment();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getContext() != null) {
      // Injection must come before the presenter is built, because the presenter's constructor
      // takes the injected fields.
      App.fromContext(getContext()).appComponent.inject(this);
      this.presenter = new AuthByEmailPresenter(storage, disposables, api);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The screen name follows the current mode: sign-up logs reg_by_email_screen and log-in logs
    // auth_by_email_screen.
    AnalyticsUtils.Companion.setFragmentScreen(this,
        authView.isSignUpMode() ? "reg_by_email_screen" : "auth_by_email_screen");

    View view = inflater.inflate(R.layout.fragment_login, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Links the presenter to this fragment so that network results reach the UI. onDestroyView
    // breaks the link again.
    presenter.view = this;
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getActivity() == null) {
      return;
    }

    AuthActivity activity = (AuthActivity) getActivity();

    if (presenter != null) {
      activity.setSupportActionBar(toolbar);
      // With the auth flag set, the activity shows loading and the up arrow is not explicitly
      // enabled. Otherwise the up arrow is enabled. Both back handlers call onBackPressed.
      if (presenter.sessionStorage.isAuthFlagSet()) {
        ((AuthActivity) getActivity()).setLoading(true);
        toolbar.setNavigationOnClickListener(this::onBackFromSignUp);
      } else {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackFromLogin);
      }
    }
    toolbar.setTitleTextAppearance(getContext(), R.style.ToolBarRobotoStyle);

    forgot.setOnClickListener(this);
    login.setOnClickListener(this);

    // Restores the typed e-mail and password after recreation, using an empty string when a key is
    // missing.
    if (savedInstanceState != null) {
      emailEdit.setText(savedInstanceState.getString(EMAIL_KEY, ""));
      passwordEdit.setText(savedInstanceState.getString(PASSWORD_KEY, ""));
    }

    // Each watcher clears the field's error and re-checks whether submit may be enabled.
    emailEdit.addTextChangedListener(new ErrorClearingWatcher(emailInput, this::onEmailChanged));
    passwordEdit.addTextChangedListener(
        new ErrorClearingWatcher(passwordInput, this::updateLoginButton));
    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

    // Sign-up mode shows the GDPR block with a spinner until fetchGdpr answers through
    // showGdprInfo or onChangeRequested.
    if (authView != null && authView.isSignUpMode()) {
      gdprLinearLayout.setVisibility(View.VISIBLE);
      progressGdpr.setVisibility(View.VISIBLE);
      this.presenter.fetchGdpr();
    }
  }

  private void onBackFromSignUp(View view) {
    getActivity().onBackPressed();
  }

  private void onBackFromLogin(View view) {
    getActivity().onBackPressed();
  }

  private void onEmailChanged() {
    updateLoginButton();
  }

  /**
   * AuthByEmailView - Show gdpr on successful callback
   */
  @Override
  public void showGdprInfo(GdprModel gdprModel) {
    // The spinner is always hidden. The consent switches appear only for an EU result and only
    // while all the needed views and the context exist.
    progressGdpr.setVisibility(View.GONE);
    if (gdprModel.isEuropeanUnion()
        && gdprLayout != null
        && agreementTerms != null
        && privacyPolicy != null
        && mSwitchCompatPolicy != null
        && mSwitchCompatTerms != null
        && getContext() != null) {
      gdprLayout.setVisibility(View.VISIBLE);
      SpannableStringBuilder spannable = new SpannableStringBuilder();
      String agreementText = getString(R.string.gdpr_agreement_text);
      spannable.append(agreementText);
      spannable.append(" ");
      spannable.append(getString(R.string.gdpr_agreement_terms));
      // Only the part after the agreement text and its space is underlined and coloured. If
      // agreementText has 10 characters, the spans cover index 11 up to the end.
      spannable.setSpan(new UnderlineSpan(), agreementText.length() + 1,
          spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(
          ContextCompat.getColor(getContext(),
              R.color.termsText)), agreementText.length() + 1,
          spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      agreementTerms.setText(spannable);
      // The builder is reused to build the privacy-policy label the same way.
      spannable.clear();
      spannable.append(agreementText);
      spannable.append(" ");
      spannable.append(getString(R.string.gdpr_agreement_policy));
      spannable.setSpan(new UnderlineSpan(), agreementText.length() + 1,
          spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(
          ContextCompat.getColor(getContext(),
              R.color.termsText)), agreementText.length() + 1,
          spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      privacyPolicy.setText(spannable);
      agreementTerms.setOnClickListener(this::openTerms);
      privacyPolicy.setOnClickListener(this::openPolicy);
      mSwitchCompatTerms.setOnCheckedChangeListener(this::onTermsToggled);
      mSwitchCompatPolicy.setOnCheckedChangeListener(this::onPolicyToggled);
    }
    // Runs in both cases, because whether the consent layout is visible changes whether the
    // switches gate the submit button.
    updateLoginButton();
  }

  /**
   * AuthByEmailView - Show gdpr on failure callback. Disable agreement
   */
  @Override
  public void onChangeRequested() {
    // Hides the whole GDPR block after a failed fetch and re-checks the button.
    progressGdpr.setVisibility(View.GONE);
    gdprLinearLayout.setVisibility(View.GONE);
    updateLoginButton();
  }

  /**
   * Opens the terms page in an external app. If no app can handle it, the exception is printed and
   * nothing else happens. openPolicy does the same for the policy page.
   */
  private void openTerms(View view) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-helper.example/info/agreement"));
      getContext().startActivity(intent);
    } catch (ParseException e1) {
      e1.printStackTrace();
    } catch (ActivityNotFoundException noAppFound) {
      noAppFound.printStackTrace();
    }
  }

  private void openPolicy(View view) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-helper.example/info/policy"));
      getContext().startActivity(intent);
    } catch (ParseException e1) {
      e1.printStackTrace();
    } catch (ActivityNotFoundException noAppFound) {
      noAppFound.printStackTrace();
    }
  }

  /**
   * Either switch changing re-evaluates the submit button, because both must be on while the
   * consent layout is visible.
   */
  private void onTermsToggled(CompoundButton buttonView, boolean isChecked) {
    updateLoginButton();
  }

  private void onPolicyToggled(CompoundButton buttonView, boolean isChecked) {
    updateLoginButton();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Stores null when the view or its text is gone, and onViewCreated then reads it back as an
    // empty string.
    outState.putString(EMAIL_KEY, emailEdit != null && emailEdit.getText() != null
        ? emailEdit.getText().toString() : null);
    outState.putString(PASSWORD_KEY,
        passwordEdit != null && passwordEdit.getText() != null
            ? passwordEdit.getText().toString() : null);

    super.onSaveInstanceState(outState);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.login_forgot:
        ((AuthActivity) getActivity()).replaceFragment(new SignForgotFragment(), true, R.id.frameLayout);
        break;
      // Hides the keyboard first. If there is no network, only a snackbar is shown and no request
      // is sent. Both fields are trimmed, and the mode picks the analytics event and the
      // isRegistration flag.
      case R.id.login_submit:
        AppUtils.Companion.hideKeyboard(getActivity());
        if (AppUtils.Companion.isNetworkAvailable(getContext())) {
          String login = emailEdit.getText() != null ? emailEdit.getText().toString().trim() : null;
          String password = passwordEdit.getText() != null ? passwordEdit.getText().toString().trim() : null;
          if (authView.isSignUpMode()) {
            AnalyticsUtils.Companion.logFragmentEvent(this,
                "registration_event", "param_registration_email");
            presenter.login(getContext(),
                new LoginWithEmail("email", login, password), true);
          } else {
            AnalyticsUtils.Companion.logFragmentEvent(this,
                "login_event", "param_login_email");
            presenter.login(getContext(),
                new LoginWithEmail("email", login, password), false);
          }
        } else {
          showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
        }
        break;
    }
  }

  @OnClick(R.id.change)
  public void onChangeClick() {
    // The screen name is chosen before the mode flips, so it names the mode being switched to.
    AnalyticsUtils.Companion.setFragmentScreen(this,
        authView.isSignUpMode() ? "auth_by_email_screen" : "reg_by_email_screen");
    if (authView != null) {
      authView.setSignUpMode(!authView.isSignUpMode());
      if (!authView.isSignUpMode()) {
        // Leaving sign-up hides the GDPR block and re-checks the button, since the consent rules
        // no longer apply.
        if (gdprLinearLayout.getVisibility() == View.VISIBLE) {
          gdprLinearLayout.setVisibility(View.GONE);
          updateLoginButton();
        }
      }
      if (authView.isSignUpMode()) {
        // Entering sign-up with the block hidden shows the spinner, hides the consent layout and
        // disables submit until a fresh fetchGdpr answers.
        if (gdprLinearLayout.getVisibility() == View.GONE) {
          gdprLinearLayout.setVisibility(View.VISIBLE);
          progressGdpr.setVisibility(View.VISIBLE);
          gdprLayout.setVisibility(View.GONE);
          login.setEnabled(false);
          this.presenter.fetchGdpr();
        }
      }
    }
    updateTexts();
  }

  @OnClick(R.id.btn_show_password)
  public void onShowPasswordClick() {
    passwordVisible = !passwordVisible;
    // A selectionStart of -1 means the field was not focused, so no selection is restored after
    // the mask changes.
    int selectionStart = -1;
    int selectionEnd = 0;
    // The selection is captured before the transformation method is swapped and restored after it,
    // so the cursor stays where the user left it.
    if (passwordEdit.isFocused()) {
      selectionStart = passwordEdit.getSelectionStart();
      selectionEnd = passwordEdit.getSelectionEnd();
    }
    if (passwordVisible) {
      btnShowPassword.setImageResource(R.drawable.ic_eye_outline_active);
      passwordEdit.setTransformationMethod(null);
    } else {
      btnShowPassword.setImageResource(R.drawable.ic_eye_outline_inactive);
      passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
    }
    if (selectionStart != -1) {
      passwordEdit.setSelection(selectionStart, selectionEnd);
    }
  }

  /**
   * Called after a successful authorization
   */
  @Override
  public void onShowPasswordRequested() {
    // Hands control to the activity's post-auth navigation once the presenter has saved the
    // session.
    if (getActivity() != null) {
      ((AuthActivity) getActivity()).navigateAfterAuth();
    }
  }

  /**
   * AuthByEmailView - Shows an error with a retry action for the stored request
   */
  @Override
  public void showGdprProgress(int requests, int text) {
    // Ignored once the fragment is detached, because getString and getView need it attached.
    if (!isAdded()) {
      return;
    }
    String descriptionText;
    // When offline, the presenter's message is replaced with error_email_add.
    if (AppUtils.Companion.isNetworkAvailable(getContext())) {
      descriptionText = getString(text);
    } else {
      descriptionText = getString(R.string.error_email_add);
    }
    // The retry action is chosen from the mode at the moment the snackbar appears and re-sends the
    // stored request under that mode.
    if (authView.isSignUpMode()) {
      showSnackbarAction(getView(), descriptionText, getString(R.string.error_retry),
          view -> onSignUpRetry(requests, view));
    } else {
      showSnackbarAction(getView(), descriptionText, getString(R.string.error_retry),
          view -> onLoginRetry(requests, view));
    }
  }

  /**
   * Retries the stored sign-up request
   */
  private void onSignUpRetry(int requests, View view) {
    // Looks up the stored request by its id and does nothing if it is no longer found.
    // onLoginRetry works the same way with isRegistration false.
    Context context = getContext();
    if (presenter.requests != null) {
      LoginWithEmail request = (LoginWithEmail) presenter.requests.getObject(requests);
      if (request != null) {
        presenter.login(context, request, true);
      }
    }
  }

  /**
   * Retries the stored login request
   */
  private void onLoginRetry(int requests, View view) {
    Context context = getContext();
    if (presenter.requests != null) {
      LoginWithEmail request = (LoginWithEmail) presenter.requests.getObject(requests);
      if (request != null) {
        presenter.login(context, request, false);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Refreshes the button and the texts, because the mode may have changed while the fragment was
    // not resumed.
    updateLoginButton();
    updateTexts();
  }

  private void updateTexts() {
    // Sign-up mode hides the forgot link, and the change link offers the opposite mode.
    if (authView.isSignUpMode()) {
      toolbar.setTitle(R.string.welcome_signup_with_email);
      login.setText(R.string.welcome_signup);
      forgot.setVisibility(View.GONE);
      changeDescription.setText(R.string.welcome_already_have_an_account);
      change.setText(R.string.auth_login);
    } else {
      toolbar.setTitle(R.string.welcome_login_with_email);
      login.setText(R.string.auth_login);
      forgot.setVisibility(View.VISIBLE);
      changeDescription.setText(R.string.welcome_dont_have_an_account);
      change.setText(R.string.welcome_signup);
    }
  }

  @Override public void onDestroyView() {
    // Detaches the presenter's view before unbinding, so that late network callbacks skip the view
    // instead of touching views that are being released.
    if (this.presenter != null) {
      this.presenter.view = null;
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroyView();
  }

  /**
   * Returns early while the fragment is detached or before binding.
   */
  private void updateLoginButton() {
    if (!isAdded() || login == null) {
      return;
    }

    // In sign-up with the consent layout visible, both switches must be on. For example, terms on
    // and policy off leaves submit disabled whatever the fields hold.
    if (authView.isSignUpMode() && gdprLayout.getVisibility() == View.VISIBLE) {
      if (!mSwitchCompatTerms.isChecked() || !mSwitchCompatPolicy.isChecked()) {
        login.setEnabled(false);
        return;
      }
    }
    if (emailEdit == null || passwordEdit == null) {
      return;
    }
    // Otherwise submit is enabled only for a valid e-mail together with a long-enough password,
    // using the untrimmed text.
    login.setEnabled(
        AppUtils.Companion.isValidEmail(emailEdit.getText() != null
            ? emailEdit.getText().toString() : null)
            && AppUtils.Companion.isPasswordLongEnough(passwordEdit.getText() != null
            ? passwordEdit.getText().toString()
            : null));
  }
}
