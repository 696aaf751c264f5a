// Stand-in for the Instant Apps library, which is not served here: asks the package manager whether this runs as an
// instant app; an installed app has no install prompt to show.
package com.google.android.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }

    /** There is no store here to install from, so no prompt is shown. */
    public static boolean showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        return false;
    }
}
