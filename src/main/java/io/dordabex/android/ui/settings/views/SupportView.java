package io.dordabex.android.ui.settings.views;

/**
 * Unlike the other views, onSupportError here carries only a resource id and no text.
 */
public interface SupportView {
    void onSupportSent();

    void onSupportError(int resId);
}
