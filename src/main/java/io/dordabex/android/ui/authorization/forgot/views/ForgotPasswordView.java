/*
 * Callbacks the presenter uses to report a reset outcome to the screen.
 */
package io.dordabex.android.ui.authorization.forgot.views;

public interface ForgotPasswordView {

    void showAlmostDone();

    void showError(int typeRequest, int code);

}
