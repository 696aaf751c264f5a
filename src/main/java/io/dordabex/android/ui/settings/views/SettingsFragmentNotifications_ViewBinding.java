/*
 * Attaches the notification fragment's switch, reset label and reset click handler to a given root
 * view, and detaches them on unbind. The constructor finds each view by id. unbind clears those
 * fields and the listener, so the fragment's null checks see the unbound state.
 */
package io.dordabex.android.ui.settings.views;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SettingsFragmentNotifications_ViewBinding implements Unbinder {

    private SettingsFragmentNotifications target;

    private View resetButton;

    public SettingsFragmentNotifications_ViewBinding(SettingsFragmentNotifications target, View view) {
        this.target = target;

        target.switchCompat = Utils.findRequiredViewAsType(view, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
        target.resetNotification = Utils.findRequiredViewAsType(view, R.id.reset_notification, "field 'resetNotification'", TextView.class);
        resetButton = Utils.findRequiredView(view, R.id.notifications_reset, "method 'onNotificationResetClick'");
        // The debouncing listener ignores further clicks until it re-enables itself, so a burst of
        // taps runs onNotificationResetClick once.
        resetButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onNotificationResetClick();
            }
        });
    }

    @Override
    public final void unbind() {
        SettingsFragmentNotifications target = this.target;
        if (target == null) {
            // A second unbind fails at once because the target reference was already dropped by
            // the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.switchCompat = null;
        target.resetNotification = null;
        resetButton.setOnClickListener(null);
        resetButton = null;
    }
}
