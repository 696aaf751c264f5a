/*
 * Fragment screen where a signed-in user adds an email and password to the account, with the add
 * button gated by two consent switches when the consent block is shown. onCreate injects the
 * repository, disposables and session and builds the presenter. onCreateView binds the views and
 * registers this fragment as the presenter's view. onViewCreated then asks the presenter for the
 * consent state, and the presenter answers through showGdpr or hideGdpr, then onEmailAdded or
 * onGlobalError after a submit. Every input change, switch toggle, resume and consent hide funnels
 * into updateAddButton, the only place the button's enabled state is computed.
 */
package io.dordabex.android.ui.settings.views;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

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
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.ChangeActionFragment;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.settings.presenter.GdprPresenter;
import io.dordabex.android.utils.input.ErrorClearingWatcher;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

public class SettingsAddPasswordAndEmail
        extends BaseFragment
        implements GdprView, ToolbarOptions {
    @Inject 
    public ProductRepository apiService;
    @Inject 
    public CompositeDisposable disposables;
    @Inject 
    public SharedSystem session;
    @BindView(R.id.login_email)
    TextInputLayout inputLogin;
    @BindView(R.id.login_email_input)
    EditText editLogin;
    @BindView(R.id.login_password)
    TextInputLayout inputPassword;
    @BindView(R.id.login_password_input)
    EditText editPassword;
    @BindView(R.id.show_password)
    ImageView btnShowPassword;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.gdpr)
    LinearLayout gdprLayout;
    @BindView(R.id.agreement_terms)
    TextView agreementTerms;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.switch_compat_terms)
    SwitchCompat mSwitchCompatTerms;
    @BindView(R.id.switch_compat_policy)
    SwitchCompat mSwitchCompatPolicy;
    @BindView(R.id.progress_gdpr)
    ProgressBar progressGdpr;
    @BindView(R.id.gdpr_linear_layout)
    LinearLayout gdprLinearLayout;
    /**
     * Set only while attached to a host that implements ToolbarHost; null after onDetach.
     */
    protected ToolbarHost hostListener;
    private Unbinder unbinder;
    /**
     * False means masked; flipped on each tap of the eye icon.
     */
    private boolean passwordVisible;
    private GdprPresenter presenter;

    public static SettingsAddPasswordAndEmail newInstance() {
        final SettingsAddPasswordAndEmail fragment = new SettingsAddPasswordAndEmail();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host is captured only if it implements ToolbarHost, so other hosts leave
        // hostListener null.
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            hostListener = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        hostListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);
        presenter = new GdprPresenter(apiService, disposables);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AnalyticsUtils.setFragmentScreen(this, "change_email_and_pass_screen");
        View view = inflater.inflate(R.layout.fragment_add_password_and_email, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view is handed over only after binding, so presenter callbacks find the bound fields
        // set.
        presenter.setView(this);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each watcher clears its layout's error and re-evaluates the add button on every edit of
        // email or password.
        editLogin.addTextChangedListener(new ErrorClearingWatcher(inputLogin, this::updateAddButton));
        editPassword.addTextChangedListener(new ErrorClearingWatcher(inputPassword, this::updateAddButton));

        // Password field starts masked
        editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // GDPR
        gdprLinearLayout.setVisibility(View.VISIBLE);
        progressGdpr.setVisibility(View.VISIBLE);
        presenter.getGDR();
    }

    @Override
    public void onDestroyView() {
        // clear disposes every subscription in the shared container but leaves it reusable, so a
        // re-created view can add new work to it.
        disposables.clear();
        if (unbinder != null) {
            // Unbinding nulls the view fields, which is why later callbacks check for null views
            // before touching them.
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_profile_add_email_password);
    }

    @Override
    public final boolean isSearchVisible() {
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
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final void showGdpr(final boolean visible) {
        // Spinner is replaced by the consent block, and each line is built as the shared lead-in,
        // a space, then the terms or policy text.
        if (visible) {
            // GDPR
            if (null == gdprLayout || null == agreementTerms || null == privacyPolicy || null == mSwitchCompatPolicy || null == mSwitchCompatTerms || null == getContext()) {
                return;
            }
            if (null == progressGdpr) {
                return;
            }

            progressGdpr.setVisibility(View.GONE);
            gdprLayout.setVisibility(View.VISIBLE);

            final SpannableStringBuilder builder = new SpannableStringBuilder();
            final String agreementText = getString(R.string.gdpr_agreement_text);
            builder.append(agreementText);
            builder.append(" ");
            builder.append(getString(R.string.gdpr_agreement_terms));
            // Styling starts at agreementText.length() + 1 to skip the space: with a 12-character
            // lead-in, underline and color cover index 13 to the end, only the appended terms
            // text.
            builder.setSpan(new UnderlineSpan(), agreementText.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.termsText)), agreementText.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementTerms.setText(builder);
            // The builder is cleared and reused for the policy line; setText has already taken the
            // first text, so the text shown for the terms line is not changed.
            builder.clear();

            builder.append(agreementText);
            builder.append(" ");
            builder.append(getString(R.string.gdpr_agreement_policy));
            builder.setSpan(new UnderlineSpan(), agreementText.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.termsText)), agreementText.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setText(builder);

            agreementTerms.setOnClickListener(this::openAgreement);
            privacyPolicy.setOnClickListener(this::openPolicy);
            // Toggling either switch only re-runs updateAddButton, which reads both switch states
            // itself.
            mSwitchCompatTerms.setOnCheckedChangeListener(this::onTermsCheckedChanged);
            mSwitchCompatPolicy.setOnCheckedChangeListener(this::onPolicyCheckedChanged);

        } else {
            // Here the whole consent section and the spinner go away, so the button depends only
            // on email and password validity.
            gdprLinearLayout.setVisibility(View.GONE);
            progressGdpr.setVisibility(View.GONE);
            updateAddButton();
        }
    }

    @Override
    public final void hideGdpr() {
        if (null == progressGdpr || null == gdprLinearLayout) {
            return;
        }

        progressGdpr.setVisibility(View.GONE);
        gdprLinearLayout.setVisibility(View.GONE);
        updateAddButton();
    }

    @Override
    public final void onEmailAdded(final String email) {
        // Session credentials are updated as an EMAIL entry holding only the address, without the
        // password.
        session.updateCredentials(new UserCredentialsResponse(CredentialsType.EMAIL, email, null, null, null));
        // Log event
        AnalyticsUtils.logFragmentEvent(this, "event_change_email_and_pass_success", null);
        // The confirmation screen goes to the right pane on a tablet or is added through the phone
        // activity; each branch casts getActivity() to that layout's activity class.
        if (session.isTablet()) {  // tablet
            ((MainTabletActivity) getActivity()).showRightFragment(ChangeActionFragment.newInstance(
                    getString(R.string.settings_profile_email_email_added_title),
                    getString(R.string.settings_profile_email_email_added_message),
                    getString(R.string.settings_profile_email_back_to_profile)), false);
        } else {    // phone
            ((MainActivity) getActivity()).addFragment(3,
                    ChangeActionFragment.newInstance(
                            getString(R.string.settings_profile_email_email_added_title),
                            getString(R.string.settings_profile_email_email_added_message),
                            getString(R.string.settings_profile_email_back_to_profile)), false);
        }
    }

    @Override
    public final void onGlobalError(final int errorCode, final String errorMessage) {
        Logger.verbose("onGlobalError");
        // Only a 422 with a non-null message shows the server's text; a 422 with a null message or
        // any other code shows the generic add-email error.
        if (errorCode == 422 && errorMessage != null) {
            showSnackbar(getView(), errorMessage);
        } else {
            showSnackbar(getView(), getString(R.string.error_email_add));
        }
    }

    /**
     * Opens the agreement page in whatever app handles ACTION_VIEW; if none exists, the exception
     * is printed and the tap does nothing.
     */
    private void openAgreement(final View view) {
        final Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/info/agreement"));
            getContext().startActivity(intent);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException noAppFound) {
            noAppFound.printStackTrace();
        }
    }

    /**
     * Same pattern as openAgreement, but for the policy page.
     */
    private void openPolicy(final View view) {
        final Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/info/policy"));
            getContext().startActivity(intent);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException noAppFound) {
            noAppFound.printStackTrace();
        }
    }

    private void onTermsCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        updateAddButton();
    }

    private void onPolicyCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        updateAddButton();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Only on tablets is the host toolbar rebuilt: menu cleared, title and back arrow set, and
        // back tied to navigateBack.
        if (session.isTablet()) {  // tablet
            Toolbar toolbar = hostListener.getToolbar();
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.settings_profile_add_email_password));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
            toolbar.setNavigationOnClickListener(this::navigateBack);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on resume so the button matches the inputs and switches on return to this
        // screen.
        updateAddButton();
    }

    private void navigateBack(final View view) {
        // Back from the toolbar arrow, same as the home menu item.
        AppUtils.dismissSafely(getFragmentManager());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item dismisses this screen, and every item counts as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                AppUtils.dismissSafely(getFragmentManager());
                return true;
        }
        return true;
    }

    @OnClick(R.id.show_password)
    public void onShowPasswordClick() {
        // Place cursor in previous position
        passwordVisible = !passwordVisible;
        // -1 marks that the field was unfocused, so no selection is restored after the swap.
        int cursorStart = -1;
        int cursorEnd = 0;
        if (editPassword.isFocused()) {
            cursorStart = editPassword.getSelectionStart();
            cursorEnd = editPassword.getSelectionEnd();
        }
        if (passwordVisible) {
            btnShowPassword.setImageResource(R.drawable.ic_eye_outline_active);
            // A null transformation method shows plain text; the masked branch installs a new
            // PasswordTransformationMethod.
            editPassword.setTransformationMethod(null);
        } else {
            btnShowPassword.setImageResource(R.drawable.ic_eye_outline_inactive);
            editPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
        // The selection captured before the transformation swap is reapplied, e.g. a cursor at 5
        // of 8 characters stays at 5.
        if (cursorStart != -1) {
            editPassword.setSelection(cursorStart, cursorEnd);
        }
    }

    @OnClick(R.id.btn_add)
    public void onAddClick() {
        // Only the email is trimmed; the password is sent as typed, spaces included.
        AppUtils.hideKeyboard(getActivity());

        String username = null;
        if (editLogin.getText() != null) {
            username = editLogin.getText().toString().trim();
        }
        String password = null;
        if (editPassword.getText() != null) {
            password = editPassword.getText().toString();
        }
        // The request carries type EMAIL, the email and the password, with its remaining fields
        // null; validation here is only what updateAddButton enforced.
        final UserCredentialsRequest credentials = new UserCredentialsRequest(CredentialsType.EMAIL, username, password, null, null, null);
        presenter.addUsername(credentials);
    }

    private void updateAddButton() {
        // Skipped when detached or after unbind, since callbacks can arrive then.
        if (!isAdded() || null == btnAdd) {
            return;
        }
        // While the consent block is visible, both switches must be on; either off disables the
        // button whatever the inputs are.
        if (gdprLayout.getVisibility() == View.VISIBLE && (!mSwitchCompatTerms.isChecked() || !mSwitchCompatPolicy.isChecked())) {
            btnAdd.setEnabled(false);
            return;
        }

        if (editLogin != null && editPassword != null) {
            // Enabled only when the email passes isValidEmail and the password passes
            // isPasswordLongEnough, with null text passed through as null.
            btnAdd.setEnabled(AppUtils.isValidEmail(editLogin.getText() != null ?
                    editLogin.getText().toString() : null) && AppUtils.isPasswordLongEnough(editPassword.getText() != null ?
                    editPassword.getText().toString() : null));
        }
    }
}
