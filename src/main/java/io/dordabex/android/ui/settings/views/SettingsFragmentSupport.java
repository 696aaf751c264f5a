/*
 * A support screen that collects a message and an e-mail, checks both, and hands a SupportRequest
 * to SupportPresenter for sending. onCreate injects dependencies and builds the presenter.
 * onCreateView binds the views and registers the fragment as the presenter's view. The presenter
 * then reports back through onSupportSent or onSupportError. On tablets the fragment also drives
 * the host toolbar, choosing a back arrow from the screen width in dp and the orientation. After a
 * send, phones close the screen, while tablets replace the right pane and reset the settings list
 * selection.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.SupportRequest;
import io.dordabex.android.ui.BackStackFragment;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.settings.presenter.SupportPresenter;
import io.dordabex.android.ui.view.views.ViewEmptyProductFragment;
import io.dordabex.android.utils.preferences.SharedSystem;

public class SettingsFragmentSupport extends BaseFragment implements ToolbarOptions, SupportView {

    /**
     * Simple class name, returned by getLogTag.
     */
    public static final String TAG = SettingsFragmentSupport.class.getSimpleName();

    /**
     * Read in onCreate straight after the appComponent.inject call, so it must be set by then to
     * reach the presenter.
     */
    public ProductRepository repository;

    /**
     * Handed to the presenter in onCreate, together with the repository.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Created once per fragment in onCreate. Its supportView is set again on each onCreateView,
     * and retrySend reads its request store.
     */
    private SupportPresenter presenter;
    /**
     * Supplies the guest state and stored e-mail used for prefilling, and the tablet check that
     * picks how the toolbar and closing behave.
     */
    public SharedSystem sharedSystem;

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.support_title)
    TextView title;
    @BindView(R.id.support_message)
    TextInputLayout messageInput;
    @BindView(R.id.support_message_input)
    TextInputEditText messageEdit;
    @BindView(R.id.support_email)
    TextInputLayout emailInput;
    @BindView(R.id.support_email_input)
    TextInputEditText emailEdit;
    @BindView(R.id.support_submit)
    Button submit;

    /**
     * Set on each onCreateView and released in onDestroyView. Unbinding nulls the bound view
     * fields, which is why the presenter callbacks check them for null.
     */
    private Unbinder unbinder;
    /**
     * Set only when the attaching context implements ToolbarHost, and cleared in onDetach. The
     * tablet toolbar code reads it.
     */
    protected ToolbarHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that is not a ToolbarHost leaves host null.
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);
        presenter = new SupportPresenter(repository, disposables);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "support_screen");
        View view = inflater.inflate(R.layout.fragment_settings_support, container, false);
        // ButterKnife.bind fills the @BindView fields and hooks onSubmit to the submit button. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        presenter.supportView = this;

        // Only on API 26 exactly are the e-mail field and its descendants excluded from autofill.
        // Every other version keeps the default autofill behaviour.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            emailEdit.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // Prefill the e-mail for users signed in with an e-mail profile
        String email = sharedSystem.getUserData().getEmail();
        // Any other guest state, or an empty stored e-mail, leaves the field blank.
        if (sharedSystem.getGuestState() == 2 && !TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, yet the method returns true for every item, so all menu
        // selections are consumed here.
        if (item.getItemId() == android.R.id.home) {
            if (sharedSystem.isTablet()) {
                // Width in dp is pixels divided by density. For example, 1536 px at density 2.0 is
                // 768 dp, which is not below 750, so no listener is set.
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float dp = metrics.widthPixels / metrics.density;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && dp < 750) {
                    // This does not navigate now. It installs a toolbar listener so that the next
                    // navigation click calls onNavigateBackClick.
                    host.getToolbar().setNavigationOnClickListener(this::onNavigateBackClick);
                }
            } else {
                // Phones close this screen through the fragment manager.
                AppUtils.Companion.dismissSafely(getFragmentManager());
            }
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only tablets touch the host toolbar here, and this relies on host having been set in
        // onAttach.
        if (sharedSystem.isTablet()) {
            Toolbar toolbar = host.getToolbar();
            // Removes any items left by the previous screen before the title is shown.
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.settings_support));

            // Narrow portrait screens get a back arrow in the toolbar
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // For example, 1200 px at density 2.0 is 600 dp, so in portrait the arrow is shown. At
            // 1600 px it is 800 dp, and the icon is removed.
            float dp = metrics.widthPixels / metrics.density;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && dp < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(this::onNavigationIconClick);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both navigation handlers cast the activity to MainTabletActivity, so they only work inside
     * that activity.
     */
    private void onNavigateBackClick(View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    private void onNavigationIconClick(View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    /**
     * ButterKnife wires this to the submit button through the generated binding.
     */
    @OnClick(R.id.support_submit)
    public void onSubmit() {
        // The && short-circuits: an empty message stops before the e-mail is checked, so an e-mail
        // error from an earlier attempt stays shown.
        if (validateField(messageInput, messageEdit) && validateField(emailInput, emailEdit)) {
            // A null text becomes "", which the pattern rejects. Trimming lets an address with
            // surrounding spaces pass.
            boolean emailValid = Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText() != null ? emailEdit.getText().toString().trim() : "").matches();
            if (!emailValid) {
                emailInput.setErrorEnabled(true);
                emailInput.setError(getString(R.string.error_auth_email));
            } else {
                emailInput.setErrorEnabled(false);
                emailInput.setError("");
            }
            if (emailValid) {
                AppUtils.Companion.hideKeyboard(getActivity());
                // The same trimmed values that passed validation go into the request, message
                // first and then e-mail.
                String email = emailEdit.getText() != null ? emailEdit.getText().toString().trim() : null;
                String message = messageEdit.getText() != null ? messageEdit.getText().toString().trim() : null;
                presenter.sendSupport(new SupportRequest(message, email));
            }
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_support);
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

    /**
     * Whitespace-only text trims to empty and counts as missing. On failure the shared empty-field
     * error is shown and false is returned; on success the error is cleared.
     */
    private boolean validateField(TextInputLayout textInputLayout, TextInputEditText textInputEditText) {
        String text = textInputEditText.getText() != null ? textInputEditText.getText().toString().trim() : null;
        if (TextUtils.isEmpty(text)) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getString(R.string.auth_empty_error));
            return false;
        }
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError("");
        return true;
    }

    @Override
    public final void onSupportSent() {
        // Logged before any view work, so it is recorded even when the views are already unbound.
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_send_support_click", null);

        // The callback can arrive after onDestroyView has nulled the bound views, hence the null
        // checks.
        if (messageEdit != null) {
            messageEdit.setText("");
        }
        if (layout != null) {
            showSnackbar(layout, getString(R.string.feedback_success));
        }

        // Phones dismiss the screen. Tablets instead replace the right pane and reset the settings
        // list.
        if (!sharedSystem.isTablet()) {
            AppUtils.Companion.dismissSafely(getFragmentManager());
        } else {
            if (getActivity() != null) {
                ((MainTabletActivity) getActivity()).showRightFragment(ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)), false);

                // A settings list may sit directly in the fragment manager or as the current
                // fragment of a BackStackFragment, and both cases are reset to item 0.
                for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof SettingsFragment) {
                        ((SettingsFragment) fragment).highlightSelectedItem(0);
                    }
                    if (fragment instanceof BackStackFragment) {
                        Fragment inner = ((BackStackFragment) fragment).getCurrentFragment();
                        if (inner instanceof SettingsFragment) {
                            ((SettingsFragment) inner).highlightSelectedItem(0);
                        }
                    }
                }
            }

            // host is null once the fragment is detached, so both host and its toolbar are
            // checked.
            if (host != null && host.getToolbar() != null) {
                host.getToolbar().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSupportError(final int requestId) {
        // Does nothing once the views are unbound or the fragment has no context.
        if (layout == null || getContext() == null) {
            return;
        }
        // Two snackbars are requested in sequence: a plain error, then one with a retry action.
        showSnackbar(layout, getString(R.string.feedback_error));
        // The action snackbar says there is no connection when the network is unavailable, and
        // otherwise repeats the generic error.
        String snackTitle = AppUtils.Companion.isNetworkAvailable(getContext()) ? getString(R.string.feedback_error) : getString(R.string.internet_no_connection_subtitle);
        // The retry action carries the requestId, so the same request can be looked up and sent
        // again.
        showSnackbarAction(layout, snackTitle, getString(R.string.error_retry), view -> retrySend(requestId, view));
    }

    private void retrySend(int requestId, View view) {
        // With no request store on the presenter there is nothing to resend.
        if (presenter.request == null) {
            return;
        }
        // The stored object for this id is cast back to SupportRequest. A null entry skips the
        // resend.
        SupportRequest request = (SupportRequest) presenter.request.getObject(requestId);
        if (request != null) {
            presenter.sendSupport(request);
        }
    }
}
