package io.dordabex.android.common.utils;

import android.support.v4.app.FragmentManager;

/**
 * Back stack steps of the sign-in screens.
 */
public final class BackStackUtils {

    /** Leaves the top sign-in screen: one back stack entry per call. */
    public static void closeForgotToRegistration(final FragmentManager fragmentManager) {
        // Nothing here checks which screen is on top before dismissing.
        AppUtils.dismissSafely(fragmentManager);
    }
}
