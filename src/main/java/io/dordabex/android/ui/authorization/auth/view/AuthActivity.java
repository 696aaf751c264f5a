/*
 * Hosts the sign-in flow: builds a back stack of auth screens, runs Google sign-in through a
 * GoogleApiClient, and routes results from Google, VK and Facebook back to the AuthTypeFragment.
 * After success or guest entry it opens the tutorial or the main screen and finishes. The sign-up
 * versus log-in choice lives in registrationFlow, which is mirrored into preferences and saved
 * across recreation. The static resumed flag, set in onStart and cleared in onStop, gates which
 * activity results are acted on.
 */
package io.dordabex.android.ui.authorization.auth.view;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.arch.FavoriteWorker;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.BackStackUtils;
import io.dordabex.android.ui.BaseActivity;
import io.dordabex.android.ui.authorization.auth.settings.PushSettingsSyncer;
import io.dordabex.android.ui.authorization.auth_by_email.views.AuthByEmailFragment;
import io.dordabex.android.ui.authorization.auth_type.views.AuthTypeFragment;
import io.dordabex.android.ui.authorization.forgot.views.SignForgotAlmostDoneFragment;
import io.dordabex.android.ui.authorization.forgot.views.SignForgotFragment;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.tutorial.views.TutorialActivity;
import io.dordabex.android.ui.tutorial.views.TutorialTabletActivity;

public class AuthActivity extends BaseActivity
        implements GoogleApiClient.OnConnectionFailedListener, SignUpToggle {
    public static final String EXTRA_IS_REGISTRATION = AuthActivity.class.getSimpleName() + ".EXT_IS_REGISTRATION";
    /**
     * Same key as EXTRA_IS_REGISTRATION, so either name reads the same extra.
     */
    public static final String EXTRA_SIGNUP = EXTRA_IS_REGISTRATION;

    private static final String SAVE_REGISTRATION_KEY =
            AuthActivity.class.getSimpleName() + ".SAVE_IS_REGISTRATION";

    /**
     * Also used by onConnectionFailed when starting a resolution, so resolution results come back
     * through the Google branch of onActivityResult.
     */
    private static final int GOOGLE_AUTH_REQUEST_CODE = 9001;

    @BindView(R.id.layout)
    CoordinatorLayout layout;

    public GoogleApiClient googleApiClient;

    private GoogleSignInOptions signInOptions;
    private Unbinder unbinder;

    /**
     * Static, so it is shared by every AuthActivity instance rather than held per instance.
     */
    private static boolean resumed = false;

    private boolean registrationFlow;

    /**
     * Init google api, show auth fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate, because BaseActivity.onCreate reads preferences
        // to set the locale and check migration.
        App.fromContext(this).appComponent.inject(this);

        super.onCreate(savedInstanceState);
        // Any exit that does not set another result reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        authPresenter =  new PushSettingsSyncer(this);
        // Phones are locked to portrait, while tablets keep the default orientation behaviour.
        if(!authPresenter.preferences.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_sign);
        unbinder = ButterKnife.bind(this);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        if (signInOptions == null) {
            signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build();
        }

        if (googleApiClient == null) {
            // enableAutoManage registers this activity as the connection failure listener, so
            // failures land in onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this)
	                    .enableAutoManage(this, this)
	                    .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                    .build();
        }

        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the stack and only registrationFlow is read back. Every replace goes on the
        // back stack, so for the login path the stack is AuthFragment, AuthTypeFragment,
        // AuthByEmailFragment, and back steps through each.
        if (savedInstanceState == null) {
            replaceFragment(AuthFragment.newInstance(), true, R.id.frameLayout);
            if (getIntent().hasExtra(EXTRA_IS_REGISTRATION)) {
                // Without the extra, registrationFlow stays false.
                registrationFlow = getIntent().getBooleanExtra(EXTRA_IS_REGISTRATION, false);
                replaceFragment(AuthTypeFragment.newInstance(), true, R.id.frameLayout);
            }
            if (getIntent().getData() != null){
                if (getIntent().getData().getPath().equals("/auth/login/")){
                    replaceFragment(AuthTypeFragment.newInstance(), true, R.id.frameLayout);
                    replaceFragment(AuthByEmailFragment.newInstance(), true, R.id.frameLayout);
                }
            }
        } else {
            registrationFlow = savedInstanceState.getBoolean(SAVE_REGISTRATION_KEY, false);
        }
        preferences.setRegistration(registrationFlow);
        FirebaseApp.initializeApp(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVE_REGISTRATION_KEY, registrationFlow);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        AuthTypeFragment fragment = (AuthTypeFragment)
                getSupportFragmentManager().findFragmentByTag(AuthTypeFragment.FRAGMENT_TAG);
        final AuthTypeFragment vkFragment = fragment;

        // Results reach VKSdk only while started, and when VK does not claim the request code, the
        // default handling runs. While stopped, super is not called at all.
        if (resumed) {
            if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(VKAccessToken res) {
                    if (vkFragment != null) {
                        if (vkFragment.isAdded() && res != null) {
                            vkFragment.onSocialAuthSuccess("vk", res.userId, res.accessToken);
                        }
                    }
                }

                @Override
                public void onError(VKError error) {
                    if (error != null && vkFragment != null) {
                        // Error code -102 maps to 0 instead of error_login_vk; any other code
                        // shows the VK error string.
                        vkFragment.onSocialAuthError(-102 != error.errorCode ? R.string.error_login_vk : 0);
                    }
                }
            })) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == GOOGLE_AUTH_REQUEST_CODE) {
            int errorMessage;
            GoogleSignInResult authResult;

            // On success the client is connected if needed and the fragment is looked up again. A
            // successful result with an account passes the Google id and id token on, and every
            // other outcome falls through to the error call with error_login_google.
            if (resultCode == RESULT_OK) {
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }

                if (!resumed || googleApiClient == null) {
                    return;
                }

                authResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                errorMessage = R.string.error_login_google;

                fragment = (AuthTypeFragment)
                        getSupportFragmentManager().findFragmentByTag(AuthTypeFragment.FRAGMENT_TAG);
                if (fragment == null || !fragment.isAdded()) {
                    return;
                }

                if (authResult != null && authResult.getStatus().isSuccess()) {
                    GoogleSignInAccount account = authResult.getSignInAccount();
                    if (account != null) {
                        fragment.onSocialAuthSuccess("google", account.getId(), account.getIdToken());
                        return;
                    }
                }
            } else {
                if (fragment == null) {
                    return;
                }
                // A cancelled sign-in reports 0 rather than the Google error string; any other
                // failure code reports that string.
                errorMessage = (resultCode == RESULT_CANCELED) ? 0 : R.string.error_login_google;
            }

            fragment.onSocialAuthError(errorMessage);
        } else {
            // Every other request code goes to the fragment's Facebook CallbackManager, which is
            // created on demand if the fragment has none yet.
            if (fragment == null || !fragment.isAdded()) return;

            if (fragment.callbackManager == null) {
                fragment.callbackManager = CallbackManager.Factory.create();
            }
            fragment.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a resolution nothing happens; if the resolution intent cannot be sent, a plain
        // reconnect is tried.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, GOOGLE_AUTH_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        resumed = true;
    }

    @Override
    public void onStop() {
        // Auto-management is stopped before disconnecting, and only for a connected client.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.stopAutoManage((FragmentActivity) this);
            googleApiClient.disconnect();
        }
        resumed = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    PushSettingsSyncer authPresenter;

    /**
     * Only toggles the action bar's up arrow; nothing else reflects the loading state.
     */
    public final void setLoading(boolean loading) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(loading);
        }
    }

    /**
     * The push sync runs asynchronously and is not awaited before navigating. If the tutorial has
     * not been shown, the tutorial opens in its phone or tablet variant. Otherwise the main screen
     * opens, and a product passed in objectExtra switches the products tab to 1 and queues adding
     * it to favorites. finish removes this activity so back does not return here.
     */
    public final void navigateAfterAuth() {
        authPresenter.syncPushSettings();

        Intent intent;

        if (!preferences.isTutorialShown()) {
            AnalyticsUtils.Companion.logEvent(this, "open_tutorial_event", "param_first_open");
           if(preferences.isTablet()){
               intent = new Intent(this, TutorialTabletActivity.class);
           } else {
               intent = new Intent(this, TutorialActivity.class);
           }

        } else {
            intent = preferences.isTablet()? MainTabletActivity.createIntent(this) : MainActivity.newIntent(this);

            if (getIntent().hasExtra(BaseMainActivity.objectExtra)) {
                preferences.setCurrentProductsTab(1);
                ItemProductCommon product = getIntent().getParcelableExtra(BaseMainActivity.objectExtra);
                FavoriteWorker.enqueueAddItem(product.getShopId(new Gson()), product.getId(), product.getWarehouseId(), product.getSiteRegion(),
                        product.isPriceLimitEnabled(), product.getPriceLimit(), product.getPriceLimitCurrency());
            }
        }

        startActivity(intent);

        finish();
    }

    /**
     * closeForgotToRegistration is applied twice in a row, and only while a fragment tagged
     * SignForgotAlmostDoneFragment.TAG is visible.
     */
    public final void clearForgotPasswordFlow() {
        if (isFragmentVisible(SignForgotAlmostDoneFragment.TAG)) {
            BackStackUtils.closeForgotToRegistration(getSupportFragmentManager());
            BackStackUtils.closeForgotToRegistration(getSupportFragmentManager());
        }
    }

    @Override
    public final boolean isSignUpMode() {
        return registrationFlow;
    }

    /**
     * Keeps the field and the stored flag in step; saved state later picks up the field.
     */
    @Override
    public final void setSignUpMode(boolean registration) {
        registrationFlow = registration;
        preferences.setRegistration(registration);
    }

    /**
     * Any exception is only printed, and no result is delivered to the fragment.
     */
    public final void startGoogleSignIn() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, GOOGLE_AUTH_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Inside the email, forgot or auth type screens, back closes that flow through
        // BackStackUtils. Anywhere else the home screen is launched, so this activity is not
        // finished.
        if (isFragmentVisible(AuthByEmailFragment.TAG)
                || isFragmentVisible(SignForgotFragment.TAG)
                || isFragmentVisible(AuthTypeFragment.class.getSimpleName())
                || isFragmentVisible(SignForgotAlmostDoneFragment.TAG)) {
            BackStackUtils.closeForgotToRegistration(getSupportFragmentManager());
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
