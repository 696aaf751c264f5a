/*
 * Callback that reports the new subscription state after a push toggle.
 */
package io.dordabex.android.common.fragment;

public interface PushToggleListener {
    void onPushToggled(boolean isSubscribed);
}
