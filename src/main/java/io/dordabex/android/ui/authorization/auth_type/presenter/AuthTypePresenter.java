/*
 * Drives social sign-in for the auth-type screen. It runs the Facebook login flow through the SDK
 * and reports the provider's user id and token to the attached view, which calls sendSession to
 * post them to the backend. The constructor's injection fills apiClient, disposables and
 * sessionStore, and the fragment sets view and clears it. Every callback checks view for null
 * because responses can arrive after the screen is gone. A failed session request is stored in
 * pendingRequests, and the id it returns goes to the view so a retry can send the same request
 * again.
 */
package io.dordabex.android.ui.authorization.auth_type.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.UserSessionRequest;
import io.dordabex.android.network.models.response.UserSessions;
import io.dordabex.android.ui.authorization.auth_type.views.AuthTypeView;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Response;

public class AuthTypePresenter {
  private static final String TAG = "a";
  /**
   * Static and package-visible so UserInfoObserver can reach the same logger.
   */
  static Logger LOG = Logger.create(AuthTypePresenter.class.getSimpleName());

  /**
   * Null while no screen is attached; each callback below tests it before use.
   */
  public AuthTypeView view;

  public ProductRepository apiClient;

  public CompositeDisposable disposables;

  public SharedSystem sessionStore;

  /**
   * Maps the int ids handed to showError back to the failed UserSessionRequest objects.
   */
  public PresenterRequest pendingRequests;

  public AuthTypePresenter(Context context) {
    // Must run before any other method, since sendSession and the fragment read apiClient,
    // disposables and sessionStore.
    App.fromContext(context).appComponent.inject(this);
    pendingRequests = new PresenterRequest<>();
  }

  /**
   * The request runs on the io scheduler and its result is delivered on the main thread, so the
   * view can be touched directly. The subscription goes into disposables, the shared container for
   * this presenter's calls.
   */
  public final void sendSession(final UserSessionRequest request) {
    disposables.add(apiClient.apiService
        .createSession(request)
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.mainThread())
        .subscribeWith(new NetworkDisposableObserver<Response<UserSessions>>() {
          @Override
          public final void onSuccessful(Response<UserSessions> response) {
            // A null response or a null body still reaches onSessionCreated only when response
            // itself is non-null.
            if (view != null && response != null) {
              view.onSessionCreated(response.body());
            }
          }

          @Override
          public final void onGlobalError(int status, String errorMessage) {
            if (view != null) {
              // the stored request can be sent again from the error's retry action
              view.showError(pendingRequests.putObject(request));
            }
          }
        }));
  }

  /**
   * With an existing Facebook token, the new login starts only when the permission DELETE request
   * returns. Without a token it starts at once.
   */
  public final void loginWithFacebook(LoginManager manager, CallbackManager callbackManager, Activity activity) {
    if (AccessToken.getCurrentAccessToken() != null) {
      // revoke the permissions of the current session before logging in again
      new GraphRequest(
          AccessToken.getCurrentAccessToken(),
          "/me/permissions/",
          null,
          HttpMethod.DELETE,
          response -> onFacebookLogoutComplete(manager, callbackManager, activity, response)
      ).executeAsync();
    } else {
      startFacebookLogin(manager, callbackManager, activity);
    }
  }
  /**
   * The Graph response is not read, so the local logout and the new login go ahead even if the
   * revocation failed.
   */
  private void onFacebookLogoutComplete(LoginManager manager, CallbackManager callbackManager, Activity activity, GraphResponse graphResponse) {
    LoginManager.getInstance().logOut();
    startFacebookLogin(manager, callbackManager, activity);
  }

  /**
   * Registers a fresh callback on the passed manager and then starts the login. Results reach the
   * callback only through the given callbackManager.
   */
  private void startFacebookLogin(LoginManager manager, CallbackManager callbackManager, Activity activity) {
    manager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public final void onCancel() {
        if (view != null) {
          // Zero means no message: onSocialAuthError resets the buttons but shows no snackbar for
          // a cancel.
          view.onSocialAuthError(0);
        }
      }

      @Override
      public final void onSuccess(LoginResult loginResult) {
        // A second request for id, name and email runs after login, and only its completion
        // triggers onProfileLoaded.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
            (object, response) -> onProfileLoaded(loginResult, object, response)
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
      }

      // The JSON profile is not read. The user id and token from the login result are passed on,
      // and the view turns them into a session request.
      private void onProfileLoaded(LoginResult loginResult, JSONObject jsonObject, GraphResponse response) {
        if (AuthTypePresenter.this.view != null) {
          AuthTypePresenter.this.view.onSocialAuthSuccess("facebook", loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
        }
      }

      @Override
      public final void onError(FacebookException error) {
        if (AuthTypePresenter.this.view != null) {
          AuthTypePresenter.this.view.onSocialAuthError(R.string.error_login_facebook);
        }
      }
    });
    // Asks for read access to email and the public profile; the outcome arrives in the callback
    // registered above.
    manager.logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
  }
}
