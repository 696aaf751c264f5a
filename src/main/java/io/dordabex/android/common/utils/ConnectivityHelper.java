package io.dordabex.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@Deprecated
public final class ConnectivityHelper {

    /** Pops the back stack, ignoring an {@link IllegalStateException}. */
    public static void safePopBackStack(final android.support.v4.app.FragmentManager fragmentManager) {
        // A null manager is a no-op. A thrown IllegalStateException is swallowed without
        // logging.
        if (fragmentManager != null) {
            try {
                fragmentManager.popBackStack();
            } catch (IllegalStateException alreadyCommitted) {}
        }
    }

    /**
     * Returns the pixel value from dp, used to calculate the actual dimensions.
     *
     * @param context The Context.
     * @param dp density pixels count.
     * @return actual pixels count.
     */
    public static int dpToPx(final Context context, final int dp) {
        // density is the display scale factor, e.g. 3 dp at density 2.625 gives 7.875 px.
        float px = dp * context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 7.875
        // becomes 8 rather than 7. Negative input still truncates toward zero, e.g. -2.5 becomes
        // -2.
        return (int) (px + 0.5f);
    }

    /**
     * Return {@code true} if network is connecting now and can be used, or {@code false} is network
     * is not connected or {@link ConnectivityManager} is {@code null}.
     *
     * @param context The Context.
     * @return if connecting.
     */
    public static boolean isNetworkConnected(final Context context) {
        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            final NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is still connecting also counts as connected.
            return (info != null && info.isConnectedOrConnecting());
        } catch (Exception e) {
            return true;
        }
    }
}
