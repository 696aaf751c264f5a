/*
 * Email-entry screen for requesting a password reset. The fragment registers itself as the
 * presenter's view in onCreate and onCreateView and clears that reference in onDestroyView, so
 * presenter callbacks that arrive after its view is gone are dropped. The reset button is enabled
 * only while the text passes isValidEmail, and that check runs again on text changes and on
 * resume. Submitting sends the email through the presenter. Success replaces this screen with the
 * confirmation fragment. Failure shows a snackbar whose retry action reads the email back from the
 * presenter's store by key and sends it again.
 */
package io.dordabex.android.ui.authorization.forgot.views;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.net.HttpURLConnection;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.authorization.forgot.presenter.ForgotPasswordPresenter;
import io.dordabex.android.utils.input.ErrorClearingWatcher;

public class SignForgotFragment extends BaseFragment implements ForgotPasswordView {

    public static final String TAG = SignForgotFragment.class.getSimpleName();

    @Override
    public final String getLogTag() {
        return TAG;
    }

    private ForgotPasswordPresenter presenter;

    private Unbinder unbinder;

    @BindView(R.id.reset_email_input)
    EditText emailEdit;

    @BindView(R.id.reset_email)
    TextInputLayout emailInput;

    @BindView(R.id.reset_submit)
    Button reset;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ForgotPasswordPresenter(getContext());
        presenter.request = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "forgot_password_screen");
        View view = inflater.inflate(R.layout.fragment_password_reset, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers again because onDestroyView nulls the reference, and the view can be recreated
        // without a new onCreate.
        presenter.request = this;
        final AuthActivity activity = (AuthActivity) getActivity();
        // Same toolbar choice as the confirmation screen, but both navigation handlers here call
        // onBackPressed instead of ending the flow.
        if (presenter.settings.isEnabled()) {
            activity.setSupportActionBar(toolbar);
            ((AuthActivity) getActivity()).setLoading(true);
            toolbar.setNavigationOnClickListener(this::onToolbarUpPressed);
        } else {
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(this::onToolbarBackPressed);
        }

        toolbar.setTitleTextAppearance(getContext(), R.style.ToolBarRobotoStyle);

        // Starts disabled until updateResetButton sees a valid email.
        reset.setEnabled(false);
        // updateResetButton is passed as the watcher's callback, alongside the input layout that
        // shows errors.
        emailEdit.addTextChangedListener(new ErrorClearingWatcher(emailInput, this::updateResetButton));
        return view;
    }

    private void onToolbarUpPressed(View v) {
        getActivity().onBackPressed();
    }

    private void onToolbarBackPressed(View v) {
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the button state matching whatever text the field holds when the screen returns.
        updateResetButton();
    }

    @Override
    public final void showAlmostDone() {
        ((AuthActivity) getActivity())
                .replaceFragment(new SignForgotAlmostDoneFragment(), true, R.id.frameLayout);
    }

    @Override
    public final void showError(int presenterRequestKey, int httpCode) {
        // The callback can arrive after detach, and getString and getView need an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        String message;
        // Offline, the no-connection text wins whatever the code is. Online, 404 gives
        // email-not-found, and any other code, such as 500, gives the generic cannot-reset text.
        if (AppUtils.Companion.isNetworkAvailable(getContext())) {
            if (httpCode == HttpURLConnection.HTTP_NOT_FOUND) {
                message = getString(R.string.error_email_not_found);
            } else {
                message = getString(R.string.error_email_cannot_reset_password);
            }
        } else {
            message = getString(R.string.internet_no_connection_subtitle);
        }
        // The retry lambda captures the key rather than the email; retryRequest looks the email up
        // when tapped.
        showSnackbarAction(getView(), message, getString(R.string.error_retry),
                v -> retryRequest(presenterRequestKey, v));
    }

    // Re-sends the reset request with the email stored under the given key.
    private void retryRequest(final int presenterRequestKey, View v) {
        // An empty or missing stored email skips the retry silently.
        if (presenter.presenterRequest != null) {
            String email = (String) presenter.presenterRequest.getObject(presenterRequestKey);
            if (!TextUtils.isEmpty(email)) {
                presenter.requestPasswordReset(email);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detaching here is what makes the presenter's null checks skip late results.
            presenter.request = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.reset_submit)
    public void onResetSubmit() {
        // Guards a click that arrives while the email is invalid and the button is disabled.
        if (reset.isEnabled()) {
            emailInput.setErrorEnabled(false);
            emailInput.setError("");
            reset.setEnabled(true);
            AppUtils.Companion.hideKeyboard(getActivity());
            // The presenter keeps this text so a failed request can be retried from the snackbar.
            presenter.requestPasswordReset(emailEdit == null || emailEdit.getText() == null
                    ? null : emailEdit.getText().toString());
        }
    }

    private void updateResetButton() {
        // reset is null before binding and after unbind, so a late text change or resume call does
        // nothing.
        if (reset != null) {
            reset.setEnabled(AppUtils.Companion.isValidEmail(emailEdit == null || emailEdit.getText() == null
                    ? null : emailEdit.getText().toString()));
        }
    }
}
