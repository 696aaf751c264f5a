package io.dordabex.android.ui.settings.views;

/**
 * Callbacks for the GDPR setting. showGdpr carries a switch state, and onGlobalError carries an
 * error code and a text.
 */
public interface GdprView {
    void hideGdpr();

    void onGlobalError(int resId, String text);

    void onEmailAdded(String text);

    void showGdpr(boolean status);
}
