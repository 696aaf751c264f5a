/*
 * Callbacks for the email sign-in screen: GDPR progress and info display, and requests to change
 * mode or show the password.
 */
package io.dordabex.android.ui.authorization.auth_by_email.views;

import io.dordabex.android.network.models.response.GdprModel;

public interface AuthByEmailView {

  void showGdprProgress(int visible, int message);

  void showGdprInfo(GdprModel gdpr);

  void onChangeRequested();

  void onShowPasswordRequested();
}
