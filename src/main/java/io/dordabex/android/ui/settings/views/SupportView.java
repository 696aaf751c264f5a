package io.dordabex.android.ui.settings.views;

/**
 * Unlike the other views, onError here carries only a resource id and no text.
 */
public interface SupportView {
    void onSuccess();

    void onError(int resId);
}
