/*
 * Runs the e-mail sign-in and registration network flow for an AuthByEmailView and fetches the
 * GDPR consent data. login first asks the server whether the e-mail exists, then creates a session
 * or reports an error, depending on the answer and on whether the user is registering. Each
 * subscription goes into the shared CompositeDisposable. Every failure goes to the view through
 * showGdprProgress along with an int that putObject returned for the request, so that the view can
 * look the request up again for a retry. The fragment sets and clears view, and every callback
 * checks it before touching the UI.
 */
package io.dordabex.android.ui.authorization.auth_by_email.presenter;

import android.content.Context;

import io.dordabex.android.R;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.request.UserData;
import io.dordabex.android.network.models.response.GdprModel;
import io.dordabex.android.network.models.response.UserSessions;
import io.dordabex.android.ui.authorization.auth_by_email.views.AuthByEmailView;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Response;

public class AuthByEmailPresenter {
  static Logger logger = Logger.create(AuthByEmailPresenter.class.getSimpleName());
  /**
   * Keeps failed login requests. putObject returns an int that travels to the view, and the
   * fragment later passes it to getObject and casts the result back to LoginWithEmail.
   */
  public PresenterRequest requests;
  public SharedSystem sessionStorage;
  private CompositeDisposable disposables;

  private ProductRepository api;

  /**
   * Null while no fragment view is attached. Callbacks that fire after that point skip the UI
   * update.
   */
  public AuthByEmailView view;

  public AuthByEmailPresenter(SharedSystem system,
                              CompositeDisposable compositeDisposable, ProductRepository productRepository) {
    sessionStorage = system;
    disposables = compositeDisposable;
    api = productRepository;
    requests = new PresenterRequest<LoginWithEmail>();
  }

  /**
   * A successful response with a body shows the GDPR consent UI. Any global error calls
   * onChangeRequested, which hides the consent block so that sign-up is not blocked.
   */
  public final void fetchGdpr() {
    disposables.add(this.api.getGdpr()
        .subscribeWith(new NetworkDisposableObserver<Response<GdprModel>>() {
          @Override
          public final void onSuccessful(Response<GdprModel> response) {
            if (view != null) {
              if (response.body() != null) {
                view.showGdprInfo(response.body());
              }
            }
          }

          @Override
          public final void onGlobalError(int errorCode, String description) {
            if (view != null) {
              view.onChangeRequested();
            }
          }
        }));
  }

  /**
   * Outcome table. Existing e-mail with login creates a session. Existing e-mail with registration
   * shows error_auth_email. Any other success code shows auth_email_error. A 404 with registration
   * creates a session, a 404 with login shows error_email_add, and any other error shows
   * auth_email_error. For example, isRegistration=false with a 204 leads to createSessionWithEmail
   * and, on a non-null body, onShowPasswordRequested.
   */
  public final void login(final Context context, final LoginWithEmail request, boolean isRegistration) {
    disposables.add(api.apiService.checkEmail(request.getEmail()).subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.mainThread())
        .subscribeWith(new NetworkDisposableObserver<Response<Void>>() {
          @Override
          public final void onSuccessful(Response<Void> response) {
            // 204: the e-mail is already registered
            if (response.code() == 204) {
              if (!isRegistration) {
                // The nested session call is also added to disposables, so clearing that composite
                // cancels it along with the e-mail check.
                disposables.add(api.apiService.createSessionWithEmail(request).subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribeWith(new NetworkDisposableObserver<Response<UserSessions>>() {
                      @Override
                      public final void onSuccessful(Response<UserSessions> response) {
                        if (view != null) {
                          UserSessions sessions = response.body();
                          if (sessions != null) {
                            UserData userData = new UserData();
                            userData.setToken(sessions.getValue());
                            userData.setTimeExpired(sessions.getTimeExpired());
                            userData.setEmail(request.getEmail());
                            // The session token, its expiry and the e-mail are saved, and the
                            // guest state is set, before the view is told to move on. The next
                            // screen therefore already finds the stored session.
                            sessionStorage.saveUserData(userData);
                            sessionStorage.setGuestState(context, 2);
                            view.onShowPasswordRequested();
                          } else {
                            // A successful HTTP response with no body counts as an auth failure
                            // and is offered for retry like any other.
                            view.showGdprProgress(requests.putObject(request), R.string.auth_email_error);
                          }
                        }
                      }

                      @Override
                      public final void onGlobalError(int errorCode, String description) {
                        if (view != null) {
                          int error = R.string.error_email_add;
                          view.showGdprProgress(requests.putObject(request), error);
                        }
                      }
                    }));
                // Returns so that the login path does not fall through to the error_auth_email
                // snackbar below.
                return;
              }
              if (view != null) {
                view.showGdprProgress(requests.putObject(request), R.string.error_auth_email);
              }
            } else {
              if (view != null) {
                view.showGdprProgress(requests.putObject(request), R.string.auth_email_error);
              }
            }
          }

          @Override
          public final void onGlobalError(int errorCode, String description) {
            // For this check a 404 means the e-mail is unknown, which is the expected case for
            // registration and an error for login.
            if (errorCode == 404) {
              if (isRegistration) {
                disposables.add(api.apiService.createSessionWithEmail(request).subscribeOn(SchedulerProvider.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribeWith(new NetworkDisposableObserver<Response<UserSessions>>() {
                      @Override
                      public final void onSuccessful(Response<UserSessions> response) {
                        if (view != null) {
                          UserSessions sessions = response.body();
                          if (sessions != null) {
                            UserData userData = new UserData();
                            userData.setToken(sessions.getValue());
                            userData.setTimeExpired(sessions.getTimeExpired());
                            userData.setEmail(request.getEmail());
                            sessionStorage.saveUserData(userData);
                            sessionStorage.setGuestState(context, 2);
                            view.onShowPasswordRequested();
                          } else {
                            view.showGdprProgress(requests.putObject(request), R.string.auth_email_error);
                          }
                        }
                      }

                      @Override
                      public final void onGlobalError(int errorCode, String description) {
                        if (view != null) {
                          int error = R.string.error_email_add;
                          view.showGdprProgress(requests.putObject(request), error);
                        }
                      }
                    }));
                // Returns so that the registration path does not also show the error_email_add
                // snackbar.
                return;
              }
              if (view != null) {
                view.showGdprProgress(requests.putObject(request), R.string.error_email_add);
              }
            } else {
              if (view != null) {
                view.showGdprProgress(requests.putObject(request), R.string.auth_email_error);
              }
            }
          }
        }));
  }
}
