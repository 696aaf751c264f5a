/*
 * Screen offering VK, Facebook, Google and email sign-in. A social button click first checks the
 * network, then marks its own button as loading and the rest as inactive, and starts that
 * provider's login. Facebook runs through the presenter; VK and Google run through their SDKs and
 * AuthActivity. A reported success sends a session request. onSessionCreated stores the token and
 * loads user info, and AuthActivity's navigateAfterAuth runs whether that load succeeds or fails.
 * presenter.view is attached in onCreateView and cleared in onDestroyView, so late callbacks skip
 * a destroyed view.
 */
package io.dordabex.android.ui.authorization.auth_type.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.vk.sdk.VKSdk;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.request.UserSessionRequest;
import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.network.models.response.UserSessions;
import io.dordabex.android.ui.authorization.AuthBaseFragment;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.authorization.auth_by_email.views.AuthByEmailFragment;
import io.dordabex.android.ui.authorization.auth_type.presenter.AuthTypePresenter;
import io.dordabex.android.ui.authorization.auth_type.presenter.UserInfoObserver;
import io.dordabex.android.utils.feed.SocialAuthButton;
import io.dordabex.android.utils.preferences.DeviceInfoSetup;

public class AuthTypeFragment extends AuthBaseFragment implements AuthTypeView {
  public static final String FRAGMENT_TAG = "AuthTypeFragment";

  /**
   * Created in onCreate, so it outlives view recreation while its view field follows the view
   * lifecycle.
   */
  private AuthTypePresenter presenter;
  private Unbinder unbinder;
  /**
   * Created in onViewCreated and handed to the Facebook login; it is null before the view exists.
   */
  public CallbackManager callbackManager;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.auth)
  RelativeLayout layout;

  @BindView(R.id.auth_social_vk)
  SocialAuthButton socVkButton;

  @BindView(R.id.auth_social_fb)
  SocialAuthButton socFbButton;

  @BindView(R.id.auth_social_gp)
  SocialAuthButton socGpButton;

  @BindView(R.id.auth_social_email)
  SocialAuthButton emailButton;

  /**
   * Permission scopes requested on each VK login.
   */
  private static final String[] VK_SCOPES = new String[]{
      "email",
      "offline",
      "friends"
  };

  public static AuthTypeFragment newInstance() {
    return new AuthTypeFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter's constructor performs injection, which must happen before onViewCreated reads
    // presenter.sessionStore.
    this.presenter = new AuthTypePresenter(this.getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The analytics screen name depends on whether the host is in sign-up or login mode.
    AnalyticsUtils.Companion.setFragmentScreen(this, this.authView.isSignUpMode() ? "reg_by_social_screen" : "auth_by_social_screen");
    View view = inflater.inflate(R.layout.fragment_auth_log_in, container, false);
    this.unbinder = ButterKnife.bind(this, view);
    // Attached only after binding, so presenter callbacks always find the widget fields set.
    this.presenter.view = this;
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The host activity must be an AuthActivity, otherwise this cast throws.
    AuthActivity activity = (AuthActivity) this.getActivity();
    activity.setLoading(false);
    // Both branches set the toolbar and turn on the up arrow, which goes back; AuthActivity's
    // setLoading shows or hides that arrow.
    if (this.presenter.sessionStore.isRegistration()) {
      activity.setSupportActionBar(this.toolbar);
      activity.setLoading(true);
      this.toolbar.setNavigationOnClickListener(view1 -> this.onToolbarBackClicked(view1));
    } else {
      activity.setSupportActionBar(this.toolbar);
      activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.toolbar.setNavigationOnClickListener(view1 -> this.onBackClicked(view1));
    }
    new DeviceInfoSetup(this.getActivity(), this.presenter.sessionStore);
    this.toolbar.setTitleTextAppearance(this.getContext(), R.style.ToolBarRobotoStyle);
    // Created after the view is set up; fbAuth passes this instance to the presenter.
    this.callbackManager = CallbackManager.Factory.create();
  }

  private void onToolbarBackClicked(View view) {
    this.getActivity().onBackPressed();
  }

  private void onBackClicked(View view) {
    this.getActivity().onBackPressed();
  }

  @OnClick(R.id.auth_social_vk)
  public void vkAuth() {
    // Without a connection, no button changes state and only a snackbar appears.
    if (AppUtils.Companion.isNetworkAvailable(this.getContext())) {
        this.socVkButton.setState(SocialAuthButton.State.LOADING);
        this.socFbButton.setState(SocialAuthButton.State.INACTIVE);
        this.socGpButton.setState(SocialAuthButton.State.INACTIVE);
        this.emailButton.setState(SocialAuthButton.State.INACTIVE);
        // An existing VK session is ended first so the login below starts a new one.
        if (VKSdk.isLoggedIn()) {
          VKSdk.logout();
        }
        VKSdk.login(this.getActivity(), VK_SCOPES);
    }
    else {
        this.showSnackbar(this.layout, this.getString(R.string.internet_no_connection_subtitle));
    }
  }

  @OnClick(R.id.auth_social_fb)
  public void fbAuth() {
    if (AppUtils.Companion.isNetworkAvailable(this.getContext())) {
      this.socVkButton.setState(SocialAuthButton.State.INACTIVE);
      this.socFbButton.setState(SocialAuthButton.State.LOADING);
      this.socGpButton.setState(SocialAuthButton.State.INACTIVE);
      this.emailButton.setState(SocialAuthButton.State.INACTIVE);
      this.presenter.loginWithFacebook(LoginManager.getInstance(), this.callbackManager, this.getActivity());
    }
    else {
      this.showSnackbar(this.layout, this.getString(R.string.internet_no_connection_subtitle));
    }
  }

  @OnClick(R.id.auth_social_gp)
  public void gpAuth() {
    if (AppUtils.Companion.isNetworkAvailable(this.getContext())) {
       this.socVkButton.setState(SocialAuthButton.State.INACTIVE);
       this.socFbButton.setState(SocialAuthButton.State.INACTIVE);
       this.socGpButton.setState(SocialAuthButton.State.LOADING);
       this.emailButton.setState(SocialAuthButton.State.INACTIVE);
       // connect() returns before connecting, so isConnected is true here only if the client was
       // already connected. A connected client is signed out first, and sign-in starts from the
       // sign-out callback. Otherwise sign-in starts straight away.
       if (DeviceInfoSetup.PlayServices.isPlayServicesAvailable((Context) this.getActivity())) {
            ((AuthActivity) this.getActivity()).googleApiClient.connect();
            if (((AuthActivity) this.getActivity()).googleApiClient.isConnected()) {
                AuthActivity activity = (AuthActivity) this.getActivity();
                ResultCallback resultCallback = result -> this.onGoogleSignInResult(result);
                if (activity.googleApiClient != null && activity.googleApiClient.isConnected()) {
                    com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(activity.googleApiClient).setResultCallback(resultCallback);
                }
            }
            else {
                ((AuthActivity) this.getActivity()).startGoogleSignIn();
            }
        }
       else {
            // Play services missing or unusable: reports the problem instead of starting sign-in,
            // leaving the buttons in their loading and inactive states.
            DeviceInfoSetup.PlayServices.checkPlayServicesAndShowError(this.getActivity());
       }
    }
    else {
      this.showSnackbar(this.layout, this.getString(R.string.internet_no_connection_subtitle));
    }
  }

  /**
   * The sign-out result is not examined; sign-in starts whether or not sign-out succeeded.
   */
  private void onGoogleSignInResult(Result result) {
    ((AuthActivity) this.getActivity()).startGoogleSignIn();
  }

  /**
   * Swaps this screen for the email sign-in fragment in the activity's frameLayout container, with
   * no network check.
   */
  @OnClick(R.id.auth_social_email)
  public void emailAuth() {
    ((AuthActivity) this.getActivity()).replaceFragment(AuthByEmailFragment.newInstance(), true, R.id.frameLayout);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set on every resume, so the title is refreshed when the user comes back to this screen.
    this.toolbar.setTitle(this.authView.isSignUpMode() ? R.string.welcome_signup_with : R.string.login_with);
  }

  @Override
  public final void onSessionCreated(UserSessions session) {
    UserData data = new UserData();
    data.setToken(session.getValue());
    data.setTimeExpired(session.getTimeExpired());
    this.presenter.sessionStore.saveUserData(data);
    this.presenter.sessionStore.setGuestState(this.getContext(), 2);
    AuthTypePresenter presenter1 = this.presenter;
    presenter1.disposables.add(presenter1.apiClient.getUserInfo().subscribeWith(new UserInfoObserver(presenter1)));
  }

  @Override
  public final void showError(final int sessionId) {
    // The error can arrive after the fragment has left its activity; the snackbar is skipped then.
    if (this.isAdded()) {
      this.showSnackbarAction(this.layout,
          AppUtils.Companion.isNetworkAvailable(this.getContext()) ? this.getString(R.string.error_auth) : this.getString(R.string.internet_no_connection_subtitle),
          this.getString(R.string.error_retry),
          v -> this.retryLastSession(sessionId, v));
    }
  }

  /**
   * Resends the stored request for this id; if the id is unknown, nothing happens.
   */
  private void retryLastSession(int sessionId, View view) {
    AuthTypePresenter presenter1 = this.presenter;
    if (presenter1.pendingRequests != null) {
      UserSessionRequest object = (UserSessionRequest) presenter1.pendingRequests.getObject(sessionId);
      if (object != null) {
        presenter1.sendSession(object);
      }
    }
  }

  /**
   * Reads the stored user data, so onSessionCreated must have saved it first; a null userInfo
   * leaves it as it is, and sign-in goes on either way.
   */
  @Override
  public final void onUserInfoLoaded(UserInfo userInfo) {
    if (userInfo != null) {
      UserData data = this.presenter.sessionStore.getUserData();
      data.setEmail(userInfo.getEmail());
      data.setName(userInfo.getName());
      this.presenter.sessionStore.saveUserData(data);
    }
    ((AuthActivity) this.getActivity()).navigateAfterAuth();
  }

  @Override
  public final void hideLoading() {
    ((AuthActivity) this.getActivity()).navigateAfterAuth();
  }

  @Override
  public final void onSocialAuthSuccess(String socName, String id, String token) {
    if (this.authView.isSignUpMode()) {
      AnalyticsUtils.Companion.logFragmentEvent(this, "registration_event", socName.equals("vk") ? "param_registration_vk" : socName.equals("facebook") ? "param_registration_facebook" : "param_registration_google");
    }
    else {
      AnalyticsUtils.Companion.logFragmentEvent(this, "login_event", socName.equals("vk") ? "param_login_vk" : socName.equals("facebook") ? "param_login_facebook" : "param_login_google");
    }
    this.presenter.sendSession(new UserSessionRequest(socName, id, token));
  }

  @Override
  public final void onSocialAuthError(int errorMessage) {
    this.socVkButton.setState(SocialAuthButton.State.ACTIVE);
    this.socFbButton.setState(SocialAuthButton.State.ACTIVE);
    this.socGpButton.setState(SocialAuthButton.State.ACTIVE);
    this.emailButton.setState(SocialAuthButton.State.ACTIVE);
    // Zero marks a cancel and shows nothing; any other value is a string resource id shown in a
    // snackbar.
    if (errorMessage != 0) {
      this.showSnackbar(this.layout, this.getString(errorMessage));
    }
  }

  @Override
  public void onDestroyView() {
    // Detached before unbinding, so a late response cannot reach widget fields that unbind is
    // about to null.
    if (this.presenter != null) {
      this.presenter.view = null;
    }
    this.unbinder.unbind();
    super.onDestroyView();
  }
}
