/*
 * Robolectric tests of the link opener. A handler is registered for one web address, then openLink
 * is called with candidate links, and the test checks which intent was started and its flags, or
 * else the error toast shown when nothing can open. checkActivities makes starts that no activity
 * resolves fail, so the test sees exactly which link was launched.
 */
package io.dordabex.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.dordabex.android.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only links some installed app can open are started; the others fail as on a device
        shadowOf(app).checkActivities(true);
    }

    /**
     * Registers a browser activity as the handler for exactly this URL, so only an ACTION_VIEW
     * intent with identical data resolves.
     */
    private void installHandler(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void promotionDeepLinkFallsBackToTheFirstLinkThatOpens() {
        installHandler("https://shop.example/promo");

        // Only the promo web link has a handler, so it is the one expected to start; the
        // empty-queue check below confirms no second link was launched as well.
        CommonUtils.Companion.openLink(app, "shop://promo", "https://shop.example/promo", "shop://item", "https://shop.example/item");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://shop.example/promo", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nothingToOpenShowsTheErrorToast() {
        // With both promotion links null and no handler for the item links, nothing can open.
        CommonUtils.Companion.openLink(app, null, null, "shop://item", "https://shop.example/item");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.fav_load_fail), ShadowToast.getTextOfLatestToast());
    }
}
