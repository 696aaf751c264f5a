/*
 * Callbacks for a finished password change, or an error given as resource id plus text.
 */
package io.dordabex.android.ui.settings.views;

public interface ActionResultView {
    void onPasswordChanged();

    void showError(int resId, String text);
}
