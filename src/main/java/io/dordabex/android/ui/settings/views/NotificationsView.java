package io.dordabex.android.ui.settings.views;

/**
 * View contract for a notifications switch, its loading state and finishing.
 */
public interface NotificationsView{
    void showLoading();

    void setSwitchState(boolean isChecked);

    void onSwitchChanged(boolean isChecked);

    void onFinish();
}
