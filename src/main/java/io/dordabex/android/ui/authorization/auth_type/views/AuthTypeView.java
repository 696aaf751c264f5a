/*
 * Callbacks through which the presenter and UserInfoObserver report to the sign-in screen: session
 * creation, errors with a retry id, loaded user info, social login results and a failed load.
 */
package io.dordabex.android.ui.authorization.auth_type.views;

import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.network.models.response.UserSessions;

public interface AuthTypeView {

  void onSessionCreated(UserSessions session);

  void showError(int sessionId);

  void onUserInfoLoaded(UserInfo userInfo);

  void onSocialAuthSuccess(String socName, String id, String token);

  void onSocialAuthError(int errorMessage);

  void hideLoading();

}
