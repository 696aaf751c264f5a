package io.dordabex.android.ui.settings.views;

/**
 * View contract for a notifications switch and the reset of the favourites' alerts.
 */
public interface NotificationsView{
    void onResetSuccess();

    void onPushToggled(boolean isChecked);

    void onSwitchUpdateFailed(boolean isChecked);

    void onResetFailure();
}
