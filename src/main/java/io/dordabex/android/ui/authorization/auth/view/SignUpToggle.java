/*
 * Reads and switches whether the auth screen is in sign-up mode or log-in mode.
 */
package io.dordabex.android.ui.authorization.auth.view;

public interface SignUpToggle {
  boolean isSignUpMode();

  void setSignUpMode(boolean signUpMode);
}
