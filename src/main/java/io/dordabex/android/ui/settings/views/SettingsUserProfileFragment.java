/*
 * Account settings screen that shows which sign-in methods (VK, Facebook, Google, email) are
 * linked to the user, and lets them link or unlink a social account, open the email and password
 * screens, or log out. Credentials cached in the session are drawn first, then the presenter
 * fetches fresh ones and hands them back through setCredentials. Each social login runs through
 * its own SDK: VK and Google return through onActivityResult, Facebook through callbackManager,
 * and the token then goes to presenter.updateCredentials. The presenter reports back through the
 * CredentialsView callbacks at the end of the class. While one provider is busy, the other
 * controls stay locked until a result or failure path unlocks them.
 */
package io.dordabex.android.ui.settings.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;
import com.vk.sdk.api.model.VKList;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.settings.presenter.CredentialsPresenter;
import io.dordabex.android.utils.feed.SocialConnectionButton;
import io.dordabex.android.utils.preferences.DeviceInfoSetup;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * The presenter holds this fragment as its credentialsView from onCreateView until onDestroyView,
 * so the CredentialsView callbacks only reach it while its views are bound.
 */
public class SettingsUserProfileFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener, ToolbarOptions, CredentialsView {

    /**
     * Each social button's State decides what a click does: INACTIVE starts a connect, and LOADING
     * or ACTIVE opens the disconnect dialog. The int id passed through connectSocial and the
     * dialog code is compared against these buttons' view ids.
     */
    @BindView(R.id.social_vk)
    SocialConnectionButton socialVk;
    @BindView(R.id.social_fb)
    SocialConnectionButton socialFb;
    @BindView(R.id.social_gp)
    SocialConnectionButton socialGp;
    @BindView(R.id.change_email_and_password)
    TextView addMailAndPassword;
    @BindView(R.id.change_email)
    TextView changeMail;
    @BindView(R.id.change_password)
    TextView changePassword;

    @BindView(R.id.logout)
    TextView logout;

    /**
     * Set only when the activity implements ToolbarHost. onPrepareOptionsMenu dereferences it on
     * tablets, so the tablet activity must implement it.
     */
    protected ToolbarHost host;

    public static SettingsUserProfileFragment newInstance() {
        return new SettingsUserProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ToolbarHost) host = (ToolbarHost) context;
    }

    /**
     * Built on the first Google connect and reused afterwards. onStart reconnects it and onStop
     * disconnects it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Never null after onCreate. It is replaced wholesale by setCredentials, and
     * updateCredentialViews reads it.
     */
    private ArrayList<UserCredentialsResponse> credentials;
    /**
     * startFacebookLogin registers its login callback here, and onActivityResult forwards every
     * non-Google request code to it.
     */
    public CallbackManager callbackManager;

    @Inject
    public ProductRepository networkClient;
    @Inject
    public SharedSystem session;
    @Inject
    public CompositeDisposable subscriptions;

    CredentialsPresenter presenter;

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        presenter = new CredentialsPresenter(networkClient, subscriptions);

        // The cached list lets the screen show linked accounts at once, before the network refresh
        // answers. A missing cache becomes an empty list so the loop in updateCredentialViews is
        // safe to run.
        credentials = session.getCredentialsList();
        if (credentials == null) {
            credentials = new ArrayList<>();
        }

        setHasOptionsMenu(true);
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "account_screen");
        View view = inflater.inflate(R.layout.fragment_settings_user_profile, container, false);

        // The view is attached before getUserCredentials runs, so the presenter's answer can reach
        // setCredentials.
        presenter.credentialsView = this;
        unbinder = ButterKnife.bind(this, view);

        addMailAndPassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mail, 0, 0, 0);
        changeMail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mail, 0, 0, 0);
        changePassword.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_key_change, 0, 0, 0);
        logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_logout, 0, 0, 0);
        // Runs after binding because it writes to the bound views. It draws the cached state
        // first, and the request on the next line replaces it once the server answers.
        updateCredentialViews();
        presenter.getUserCredentials();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only tablets adjust the shared host toolbar here. Phones leave it untouched.
        if(session.isTablet()) {
            Toolbar toolbar = host.getToolbar();
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.settings_profile));
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width in dp. For example, 1536 px at density 2.0 gives 768 dp, which is not below
            // 750, so the navigation icon is removed. Portrait at 1200 px and density 2.0 gives
            // 600 dp, which shows the back arrow.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && dpWidth<750){
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(v -> onNavigationIconClick(v));
            }else {
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference means the presenter no longer holds this fragment once its views
        // are unbound.
        if (presenter != null) {
            presenter.credentialsView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Casts to MainTabletActivity. It is only reached through the listener set in the tablet
     * branch of onPrepareOptionsMenu.
     */
    private void onNavigationIconClick(View v){
        ((MainTabletActivity)getActivity()).applyNavigationFont();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here and never passed
        // on.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                if(session.isTablet()) {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && dpWidth < 750) {
                        // On narrow portrait tablets this only installs a navigation click
                        // listener rather than navigating at once. On wider tablets nothing
                        // happens.
                        host.getToolbar().setNavigationOnClickListener(v -> onNavigateBackClick(v));
                    }
                }else{
                    // On phones the screen is dismissed through the fragment manager.
                    AppUtils.Companion.dismissSafely(getFragmentManager());
                }
        }
        return true;
    }

    private void onNavigateBackClick(View v){
        ((MainTabletActivity)getActivity()).applyNavigationFont();
    }

    /**
     * Locks every other control before the network check; on the no-network return all controls
     * are unlocked again.
     */
    private void connectSocial(int id) {
        lockOtherSocialButtons(id);
        if (!AppUtils.Companion.isNetworkAvailable(getContext())) {
            showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
            enableAllButtons();
            return;
        }

        if (socialVk.getId() == id) {
            socialVk.setState(SocialConnectionButton.State.LOADING);
            // The VK login result comes back through onActivityResult and is handled by
            // VKSdk.onActivityResult there.
            VKSdk.login(getActivity(), "email", "offline", "friends");
        } else if (socialFb.getId() == id) {
            socialFb.setState(SocialConnectionButton.State.LOADING);
            // With no current token, login starts straight away. Otherwise the token's permissions
            // are revoked with DELETE /me/permissions/, and onFacebookLogout then logs out and
            // starts a fresh login, so the user always goes through the login flow again.
            if (AccessToken.getCurrentAccessToken() == null) {
                startFacebookLogin();
            } else {
                new GraphRequest(AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        this::onFacebookLogout
                ).executeAsync();
            }
        } else if (socialGp.getId() == id) {
            socialGp.setState(SocialConnectionButton.State.LOADING);
            // If Play Services are unavailable, its error UI is shown and the method returns
            // without building a client.
            if (!DeviceInfoSetup.PlayServices.isPlayServicesAvailable(getActivity())) {
                DeviceInfoSetup.PlayServices.checkPlayServicesAndShowError(getActivity());
                return;
            }

            if (googleApiClient == null) {
                // enableAutoManage ties the client to the activity's lifecycle and routes
                // connection failures to onConnectionFailed on this fragment.
                googleApiClient = new GoogleApiClient.Builder(getContext())
                        .enableAutoManage(getActivity(), this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestProfile()
                                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                                .build()
                        )
                        .build();
            }

            // connect() is asynchronous, so isConnected() on the next line is true only if the
            // client was already connected, for example by onStart. In that case the signOut
            // result callback starts sign-in whatever its status, so the account chooser is shown
            // again.
            googleApiClient.connect();
            if (googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(googleApiClient)
                        .setResultCallback(this::onGoogleSignInFailed);
            } else {
                startGoogleSignIn();
            }
        }
    }

    private void showDisconnectDialog(int id) {
        // Returns early when the fragment is detached, since the dialog builder needs a context.
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // The provider label is passed into the shared title and message format strings.
        if (socialVk.getId() == id) {
            builder.setTitle(getString(R.string.settings_profile_alert_disconnect_title, "VK"));
            builder.setMessage(getString(R.string.settings_profile_alert_disconnect_massage, "VK"));
        } else if (socialFb.getId() == id) {
            builder.setTitle(getString(R.string.settings_profile_alert_disconnect_title, "FACEBOOK"));
            builder.setMessage(getString(R.string.settings_profile_alert_disconnect_massage, "FACEBOOK"));
        } else if (socialGp.getId() == id) {
            builder.setTitle(getString(R.string.settings_profile_alert_disconnect_title, "GOOGLE PLUS"));
            builder.setMessage(getString(R.string.settings_profile_alert_disconnect_massage, "GOOGLE PLUS"));
        }

        builder
                .setPositiveButton(getString(R.string.settings_profile_alert_disconnect), (dialogInterface, i) -> onDisconnectConfirmed(id, dialogInterface, i))
                .setNegativeButton(getString(R.string.alert_notifications_enable_cancel), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Applied after show(), once the dialog's views have been created.
        AppUtils.Companion.applyDialogTypeface(alertDialog, getContext());
    }

    /**
     * Uses the same locking and network check as connectSocial. The presenter answers through
     * onSocialDisconnected or onSocialDisconnectError.
     */
    private void onDisconnectConfirmed(int id, DialogInterface dialogInterface, int i) {
        lockOtherSocialButtons(id);

        if (!AppUtils.Companion.isNetworkAvailable(getContext())) {
            showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
            enableAllButtons();
            return;
        }

        if (socialVk.getId() == id) {
            socialVk.setState(SocialConnectionButton.State.LOADING);
            presenter.deleteCredentials(CredentialsType.VK);
        } else if (socialFb.getId() == id) {
            socialFb.setState(SocialConnectionButton.State.LOADING);
            presenter.deleteCredentials(CredentialsType.FACEBOOK);
        } else if (socialGp.getId() == id) {
            socialGp.setState(SocialConnectionButton.State.LOADING);
            presenter.deleteCredentials(CredentialsType.GOOGLE);
        }
    }

    /**
     * Only the button whose id matches stays enabled. For example, with the Facebook id, socialFb
     * stays enabled while VK and Google are disabled. The email, password and logout entries are
     * always disabled and dimmed to 30 percent opacity.
     */
    private void lockOtherSocialButtons(int id) {
        socialVk.setEnabled(socialVk.getId() == id);
        socialFb.setEnabled(socialFb.getId() == id);
        socialGp.setEnabled(socialGp.getId() == id);
        addMailAndPassword.setEnabled(false);
        addMailAndPassword.setAlpha(0.3f);
        changeMail.setEnabled(false);
        changeMail.setAlpha(0.3f);

        changePassword.setEnabled(false);
        changePassword.setAlpha(0.3f);

        logout.setEnabled(false);
        logout.setAlpha(0.3f);
    }

    /**
     * Undoes lockOtherSocialButtons. It is called in every success, cancel and error path of the
     * social flows.
     */
    final void enableAllButtons() {
        socialVk.setEnabled(true);
        socialFb.setEnabled(true);
        socialGp.setEnabled(true);
        addMailAndPassword.setEnabled(true);
        addMailAndPassword.setAlpha(1);
        changeMail.setEnabled(true);
        changeMail.setAlpha(1);
        changePassword.setEnabled(true);
        changePassword.setAlpha(1);
        logout.setEnabled(true);
        logout.setAlpha(1);
    }

    /**
     * Only turns social buttons ACTIVE, and never back to INACTIVE, so a provider missing from the
     * list keeps its current state. For example, a list holding EMAIL and GOOGLE marks Google
     * active with its name, hides the add-email entry and shows change-email and change-password.
     * The null checks cover calls made while the views are unbound.
     */
    private void updateCredentialViews() {
        boolean hasEmailCredentials = false;

        for (UserCredentialsResponse credential : credentials) {
            if (CredentialsType.EMAIL.equals(credential.getType())) {
                hasEmailCredentials = true;
            } else if (socialVk != null && CredentialsType.VK.equals(credential.getType())) {
                socialVk.setText(credential.getName());
                socialVk.setState(SocialConnectionButton.State.ACTIVE);
            } else if (socialFb != null && CredentialsType.FACEBOOK.equals(credential.getType())) {
                socialFb.setText(credential.getName());
                socialFb.setState(SocialConnectionButton.State.ACTIVE);
            } else if (socialGp != null && CredentialsType.GOOGLE.equals(credential.getType())) {
                socialGp.setText(credential.getName());
                socialGp.setState(SocialConnectionButton.State.ACTIVE);
            }
        }

        if (addMailAndPassword != null && changeMail != null && changePassword != null) {
            if (hasEmailCredentials) {
                addMailAndPassword.setVisibility(View.GONE);
                changeMail.setVisibility(View.VISIBLE);
                changePassword.setVisibility(View.VISIBLE);
            } else {
                addMailAndPassword.setVisibility(View.VISIBLE);
                changeMail.setVisibility(View.GONE);
                changePassword.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The revoke response is ignored. Login restarts whether or not the DELETE succeeded.
     */
    private void onFacebookLogout(GraphResponse response) {
        LoginManager.getInstance().logOut();
        startFacebookLogin();
    }

    private void onGoogleSignInFailed(Status status) {
        startGoogleSignIn();
    }

    private void startGoogleSignIn() {
        try {
            // The result is delivered with request code 9001, which onActivityResult matches for
            // the Google branch.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            getActivity().startActivityForResult(signInIntent, 9001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFacebookLogin() {
        LoginManager loginManager = LoginManager.getInstance();
        // The callback is registered on the shared callbackManager each time a Facebook login
        // starts.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            // The name comes from the Graph "me" response, or is empty when no
                            // object came back.
                            String name = object != null ? object.optString("name", "") : "";
                            if (name == null) {
                                name = object.optString("email", "");
                            }
                            if (name == null) {
                                name = "";
                            }

                            // The presenter is given the Facebook user id, the access token and
                            // the display name. Its answer arrives through onSocialConnected or
                            // onSocialConnectError.
                            presenter.updateCredentials(CredentialsType.FACEBOOK,
                                    loginResult.getAccessToken().getUserId(),
                                    loginResult.getAccessToken().getToken(),
                                    name
                            );
                        }
                );
                Bundle parameters = new Bundle();
                // Asks the Graph request for only the id, name and email fields.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling restores the Facebook button to INACTIVE and unlocks all controls.
                socialFb.setState(SocialConnectionButton.State.INACTIVE);
                enableAllButtons();
            }

            @Override
            public void onError(FacebookException exception) {
                showSnackbar(SettingsUserProfileFragment.this.getView(), getString(R.string.error_login_facebook));
                socialFb.setState(SocialConnectionButton.State.INACTIVE);
                enableAllButtons();
            }
        });
        loginManager.logInWithReadPermissions(getActivity(), Arrays.asList("email", "public_profile"));
    }

    /**
     * Static, so it is shared by every instance of this fragment class. It is set in onStart and
     * cleared in onStop, and onActivityResult uses it to handle login results only while a started
     * instance exists.
     */
    private static boolean isStarted = false;

    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        isStarted = true;
    }

    @Override
    public void onStop() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Auto-management is stopped before disconnecting, and only when the client is
            // connected.
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
        isStarted = false;
        super.onStop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // VKSdk.onActivityResult returns true when the result belongs to VK and is handled by the
        // callback. When it returns false, or when isStarted is false and VK is skipped, the
        // result goes to super. The request code checks below run in every case.
        if (isStarted && !VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(final VKAccessToken res) {
                VKApi.users().get().executeWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        // The first entry of the parsed user list supplies the first and last name
                        // sent as the display name.
                        VKApiUser user = ((VKList<VKApiUser>) response.parsedModel).get(0);
                        presenter.updateCredentials(CredentialsType.VK, res.userId, res.accessToken,
                                String.format("%s %s", user.first_name, user.last_name)
                        );
                    }

                    @Override
                    public void onError(VKError error) {
                        // If the profile fetch fails, the credentials are still sent, with the
                        // token's email as the name. The button is reset and the controls
                        // unlocked, and a later onSocialConnected can set it ACTIVE again.
                        presenter.updateCredentials(CredentialsType.VK, res.userId, res.accessToken, res.email);
                        socialVk.setState(SocialConnectionButton.State.INACTIVE);
                        enableAllButtons();
                        super.onError(error);
                    }
                });
            }

            @Override
            public void onError(VKError error) {
                // The snackbar is skipped when the error is null or its code is -102. The button
                // reset and unlock happen in either case.
                if (error != null && -102 != error.errorCode) {
                    showSnackbar(SettingsUserProfileFragment.this.getView(), getString(R.string.error_login_vk));
                }

                if (socialVk != null) {
                    socialVk.setState(SocialConnectionButton.State.INACTIVE);
                }
                enableAllButtons();
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // 9001 is used both for the sign-in intent and for the resolution started in
        // onConnectionFailed, so both results land in this branch.
        if (requestCode == 9001) {
            if (resultCode == Activity.RESULT_OK) {
                // Reconnects unless a connection attempt is already in progress.
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }

                if (isStarted && googleApiClient != null) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                    // Success needs a non-null result whose status reports success. Anything else
                    // shows the Google error.
                    boolean resultSuccess = result != null && result.getStatus().isSuccess();
                    if (resultSuccess) {
                        GoogleSignInAccount account = result.getSignInAccount();

                        if (account != null) {
                            // Falls back to the account email when there is no display name.
                            String display = account.getDisplayName() != null ? account.getDisplayName() : account.getEmail();
                            presenter.updateCredentials(CredentialsType.GOOGLE, account.getId(), account.getIdToken(), display);
                        } else {
                            showSnackbar(getView(), getString(R.string.error_login_google));
                        }
                    } else {
                        showSnackbar(getView(), getString(R.string.error_login_google));
                    }
                }
            } else {
                // Activity.RESULT_CANCELED is 0, so a plain cancel resets quietly. Any other
                // non-OK code also shows the Google error.
                if (resultCode != 0) {
                    showSnackbar(getView(), getString(R.string.error_login_google));
                }
                socialGp.setState(SocialConnectionButton.State.INACTIVE);
                enableAllButtons();
            }
        } else {
            // Every other request code goes to the Facebook SDK's callbackManager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.social_vk)
    public void onSocialVkClick() {
        if (socialVk.getState().equals(SocialConnectionButton.State.INACTIVE)) {
            connectSocial(socialVk.getId());
        } else {
            showDisconnectDialog(socialVk.getId());
        }
    }

    @OnClick(R.id.social_fb)
    public void onSocialFbClick() {
        if (socialFb.getState().equals(SocialConnectionButton.State.INACTIVE)) {
            connectSocial(socialFb.getId());
        } else {
            showDisconnectDialog(socialFb.getId());
        }
    }

    @OnClick(R.id.social_gp)
    public void onSocialGpClick() {
        if (socialGp.getState().equals(SocialConnectionButton.State.INACTIVE)) {
            connectSocial(socialGp.getId());
        } else {
            showDisconnectDialog(socialGp.getId());
        }
    }

    @OnClick(R.id.change_email_and_password)
    public void onAddEmailAndPasswordClick() {
        // Tablets show the screen in the right pane of MainTabletActivity. Phones push it through
        // MainActivity.addFragment.
        if (session.isTablet()){
            ((MainTabletActivity)getActivity()).showRightFragment(SettingsAddPasswordAndEmail.newInstance(),true);
        }
        else {
            ((MainActivity) getActivity()).addFragment(3, SettingsAddPasswordAndEmail.newInstance(), true);
        }
    }

    @OnClick(R.id.change_email)
    public void onChangeEmailClick() {
        if (session.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(SettingsChangeEmail.newInstance(), true);
        }
        else {
            ((MainActivity) getActivity()).addFragment(3, SettingsChangeEmail.newInstance(), true);
        }
    }

    @OnClick(R.id.change_password)
    public void onChangePasswordClick() {
        if (session.isTablet()) {
            ((MainTabletActivity) getActivity()).showRightFragment(SettingsChangePassword.newInstance(), true);
        }
        else{
            ((MainActivity) getActivity()).addFragment(3, SettingsChangePassword.newInstance(), true);
        }
    }

    @OnClick(R.id.logout)
    public void onLogoutClick() {
        // Returns early when detached, since the dialog builder needs a context.
        if (getContext() == null) return;

        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.settings_profile_logout))
                .setMessage(getString(R.string.settings_profile_alert_logout_message))
                .setPositiveButton(getString(R.string.settings_profile_logout), this::onLogoutConfirmed)
                .setNegativeButton(getString(R.string.alert_notifications_enable_cancel), null)
                .create();
        alertDialog.show();

        AppUtils.Companion.applyDialogTypeface(alertDialog, getContext());
    }

    /**
     * deleteInstanceId is a blocking call. When this runs on the main looper, the IOException
     * thrown here skips the deletion and lands in the same catch, which only prints it.
     * onLogoutConfirmed runs this on a new thread.
     */
    private static void refreshFirebaseToken() {
        try {
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }
            instanceId.deleteInstanceId();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order on logout: log the analytics event, tell the presenter, delete the Firebase instance
     * id in the background, clear the stored preferences, then restart at the auth screen.
     */
    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_logout", null);
        presenter.logout();
        new Thread(SettingsUserProfileFragment::refreshFirebaseToken).start();
        session.clearPreferences(getActivity());

        final Intent intent = new Intent(getActivity(), AuthActivity.class);
        // NEW_TASK together with CLEAR_TASK starts AuthActivity as the root of a fresh task and
        // removes the activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
            // finishAffinity closes the current activity stack. If it throws, only the current
            // activity is finished.
            try {
                ActivityCompat.finishAffinity(getActivity());
            } catch (Exception e) {
                getActivity().finish();
            }
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_profile);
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
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Only failures that carry a resolution are handled. The resolution starts with request
        // code 9001 so its result reaches the Google branch of onActivityResult, and a failed send
        // retries connect(). A failure without a resolution does nothing.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), 9001);
            } catch (IntentSender.SendIntentException e) {
                googleApiClient.connect();
            }
        }
    }

    @Override
    public final void setCredentials(ArrayList<UserCredentialsResponse> credentialsResponses) {
        // The server list replaces the local one and is saved to the session, so the next onCreate
        // can draw it at once.
        credentials = credentialsResponses;
        session.setCredentialsList(credentials);
        updateCredentialViews();
    }

    @Override
    public final void onSocialConnected(CredentialsType type, String id, String name) {
        // Controls are unlocked first. Button text changes only when a name was returned, while
        // the button always becomes ACTIVE.
        enableAllButtons();
        switch (type) {
            case VK:
                if (name != null) {
                    socialVk.setText(name);
                }
                socialVk.setState(SocialConnectionButton.State.ACTIVE);
                AnalyticsUtils.Companion.logFragmentEvent(this, "event_social_vk", "param_vk_ON");
                break;
            case GOOGLE:
                if (name != null) {
                    socialGp.setText(name);
                }
                socialGp.setState(SocialConnectionButton.State.ACTIVE);
                AnalyticsUtils.Companion.logFragmentEvent(this, "event_social_gp", "param_gp_ON");
                break;
            case FACEBOOK:
                if (name != null) {
                    socialFb.setText(name);
                }
                socialFb.setState(SocialConnectionButton.State.ACTIVE);
                AnalyticsUtils.Companion.logFragmentEvent(this, "event_social_fb", "param_fb_ON");
                break;
        }

        // Adds the new link to the session's cached credentials. Only the type, id and name are
        // filled in.
        session.updateCredentials(new UserCredentialsResponse(type, null, id, null, name));
    }

    @Override
    public final void onSocialConnectError(CredentialsType type, int errorCode, String message) {
        enableAllButtons();
        String errorText = null;
        switch (type) {
            case VK:
                socialVk.setState(SocialConnectionButton.State.INACTIVE);
                errorText = getString(R.string.error_login_vk);
                break;
            case GOOGLE:
                socialGp.setState(SocialConnectionButton.State.INACTIVE);
                errorText = getString(R.string.error_login_google);
                break;
            case FACEBOOK:
                socialFb.setState(SocialConnectionButton.State.INACTIVE);
                errorText = getString(R.string.error_login_facebook);
                break;
        }

        // A 422 that carries a message shows the server's text. Otherwise the provider's own error
        // string is shown. For example, FACEBOOK with code 500 shows error_login_facebook.
        if (errorCode == 422 && message != null) {
            showSnackbar(getView(), message);
        } else if (errorText != null) {
            showSnackbar(getView(), errorText);
        }
    }

    @Override
    public final void onSocialDisconnected(CredentialsType type) {
        // Removes the provider from the session cache and returns its button to INACTIVE, so the
        // next click starts a new connect.
        enableAllButtons();
        switch (type) {
            case VK:
                AnalyticsUtils.Companion.logFragmentEvent(this, "event_social_vk", "param_vk_OFF");
                session.removeCredentials(CredentialsType.VK);
                socialVk.setState(SocialConnectionButton.State.INACTIVE);
                break;
            case GOOGLE:
                AnalyticsUtils.Companion.logFragmentEvent(this, "event_social_gp", "param_gp_OFF");
                session.removeCredentials(CredentialsType.GOOGLE);
                socialGp.setState(SocialConnectionButton.State.INACTIVE);
                break;
            case FACEBOOK:
                AnalyticsUtils.Companion.logFragmentEvent(this, "event_social_fb", "param_fb_OFF");
                session.removeCredentials(CredentialsType.FACEBOOK);
                socialFb.setState(SocialConnectionButton.State.INACTIVE);
                break;
        }
    }

    @Override
    public final void onSocialDisconnectError(CredentialsType type, int errorCode, String message) {
        enableAllButtons();
        // The link still exists after a failed disconnect, so the button goes back to ACTIVE.
        switch (type) {
            case VK:
                socialVk.setState(SocialConnectionButton.State.ACTIVE);
                break;
            case GOOGLE:
                socialGp.setState(SocialConnectionButton.State.ACTIVE);
                break;
            case FACEBOOK:
                socialFb.setState(SocialConnectionButton.State.ACTIVE);
                break;
        }

        // A 422 shows the server's message, and any other code is reported with the no-connection
        // text.
        if (errorCode == 422) {
            showSnackbar(getView(), message);
        } else {
            showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
        }
    }
}
