package io.dordabex.android.ui.settings.views;

/**
 * Callbacks for the GDPR setting. onToggle carries a switch state, and onError carries a resource
 * id and a text.
 */
public interface GdprView {
    void onSuccess();

    void onError(int resId, String text);

    void onMessage(String text);

    void onToggle(boolean status);
}
