/*
 * Tests link routing as Android performs it. resolve asks the package manager which activity the
 * manifest's browsable filters pick. open requires that activity to be DeeplinkActivity, runs it
 * with the component set and requires it to finish. route returns the intent it started. Each test
 * checks the target class and the page index, product tab, push, id and shop extras against the
 * link's host, path and query. Results also depend on the guest state in SharedSystem, the device
 * size qualifier and, for the site link, whether a signed-in main screen exists.
 */
package io.dordabex.android.ui.deeplink;

import static io.dordabex.android.ui.main.BaseMainActivity.idExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.pageIndexExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.productTabExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.pushExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.shopExtra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.authorization.auth.view.AuthActivity;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Links dordabex://host/path as Android delivers them: found through the manifest, routed by DeeplinkActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedSystem prefs = new SharedSystem(app);
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception {
        // Every test starts with guest state 1; the notifications link routes differently once the
        // state is 2.
        prefs.setGuestState(app, 1);
    }

    /** The activity the manifest's filters pick for a link a browser opens, or null. */
    private static ResolveInfo resolve(String link) {
        // Only intent filters with CATEGORY_BROWSABLE answer links opened from a browser, so the
        // category is added as a browser would.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when no filter matches, which the unknown-host test relies
        // on.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    }

    /** Opens the link as a browser would: the manifest picks the activity, which then runs and finishes. */
    private static Activity open(String link) {
        ResolveInfo info = resolve(link);
        assertEquals(DeeplinkActivity.class.getName(), info.activityInfo.name);
        // The component is set explicitly as after resolution, while data and category stay those
        // of the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        Activity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, intent).setup().get();
        // Whatever the link, DeeplinkActivity must finish after routing.
        assertTrue(deeplink.isFinishing());
        return deeplink;
    }

    /** Where the link led: the intent started (null when nothing was). */
    private static Intent route(String link) {
        // getNextStartedActivity returns null when the link led nowhere, which the assertNull
        // checks rely on.
        return shadowOf(open(link)).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aProductLinkOpensTheProductOnTheMainScreen() {
        // Follows the started main screen and waits until it shows the product name the backend
        // serves for that id.
        Activity main = TestSupport.next(open("dordabex://product/aliexpress?id=1005003"));
        assertTrue(main instanceof MainActivity);
        TestSupport.await(() -> TestSupport.texts(main.getWindow().getDecorView(), R.id.favorite_name)
                .contains("LED desk lamp, dimmable"));
    }

    @Test
    public void onAPhoneEachHostOpensItsPageProductOrBrowser() {
        // -9 is a default outside every value checked, so a missing extra can never pass for a
        // real page.
        assertEquals(3, route("dordabex://settings").getIntExtra(pageIndexExtra, -9));
        Intent intent = route("dordabex://showcase");
        assertEquals(MainActivity.class.getName(), target(intent));
        assertEquals(2, intent.getIntExtra(pageIndexExtra, -9));
        assertEquals(1, route("dordabex://alibrowser").getIntExtra(pageIndexExtra, -9));
        // The url query is percent-encoded and must reach shopExtra decoded.
        intent = route("dordabex://goto/alibrowser?url=https%3A%2F%2Fgadget-hub.example%2F");
        assertEquals(1, intent.getIntExtra(pageIndexExtra, -9));
        assertEquals("https://gadget-hub.example/", intent.getStringExtra(shopExtra));
        intent = route("dordabex://goto/external?url=https%3A%2F%2Fgadget-hub.example%2Fp%2F2001");
        // The external target leaves the app as a plain ACTION_VIEW of the decoded url.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://gadget-hub.example/p/2001", intent.getDataString());
        assertEquals("https://ali-bazaar.example/", route("dordabex://goto/aliexpress?url=https://ali-bazaar.example/").getDataString());
        // An unknown goto target, and a goto without a url, start nothing.
        assertNull(route("dordabex://goto/other?url=https://ali-bazaar.example/"));
        assertNull(route("dordabex://goto/alibrowser"));

        // A product link needs an id and the supported site; on a phone push is 3, against 2 on a
        // tablet.
        intent = route("dordabex://product/aliexpress?id=1005001");
        assertEquals(MainActivity.class.getName(), target(intent));
        assertEquals("1005001", intent.getStringExtra(idExtra));
        assertEquals(3, intent.getIntExtra(pushExtra, -9));
        assertNull(route("dordabex://product/aliexpress"));
        assertNull(route("dordabex://product/other?id=1005001"));

        // As a guest (state 1) notifications only sets product tab -1; with state 2 the same link
        // opens page 3 and tab 4.
        assertEquals(-1, route("dordabex://notifications").getIntExtra(productTabExtra, -9));
        prefs.setGuestState(app, 2);
        intent = route("dordabex://notifications");
        assertEquals(3, intent.getIntExtra(pageIndexExtra, -9));
        assertEquals(4, intent.getIntExtra(productTabExtra, -9));

        // Products links also store the tab in preferences: history stores 0 and favorite stores
        // 1. Dropped sets push 3 and still moves the stored tab from 0 to 1.
        assertEquals(0, route("dordabex://products/history").getIntExtra(pageIndexExtra, -9));
        assertEquals(0, prefs.getCurrentProductsTab());
        assertEquals(-1, route("dordabex://products/favorite").getIntExtra(productTabExtra, -9));
        assertEquals(1, prefs.getCurrentProductsTab());
        prefs.setCurrentProductsTab(0);
        assertEquals(3, route("dordabex://products/favorite/dropped").getIntExtra(pushExtra, -9));
        assertEquals(1, prefs.getCurrentProductsTab());
        // An unknown products path falls back to page 0, and shops has no route on a phone.
        assertEquals(0, route("dordabex://products/other").getIntExtra(pageIndexExtra, -9));
        assertNull(route("dordabex://shops"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onATabletEachHostOpensTheTabletScreen() {
        // With the xlarge qualifier, routing picks MainTabletActivity; shops, unrouted on a phone,
        // opens page 1 here.
        Intent intent = route("dordabex://shops");
        assertEquals(MainTabletActivity.class.getName(), target(intent));
        assertEquals(1, intent.getIntExtra(pageIndexExtra, -9));
        assertEquals(3, route("dordabex://settings").getIntExtra(pageIndexExtra, -9));
        intent = route("dordabex://product/aliexpress?id=1005002");
        assertEquals(MainTabletActivity.class.getName(), target(intent));
        assertEquals("1005002", intent.getStringExtra(idExtra));
        assertEquals(2, intent.getIntExtra(pushExtra, -9));
        // On a tablet a goto with a url opens that url itself.
        assertEquals("https://gadget-hub.example/", route("dordabex://goto?url=https://gadget-hub.example/").getDataString());
        assertEquals(3, route("dordabex://products/favorite/dropped").getIntExtra(pushExtra, -9));
        // alibrowser has no tablet route, though it opens page 1 on a phone.
        assertNull(route("dordabex://alibrowser"));
    }

    @Test
    public void theSiteLinkOpensSignInUnlessASignedInUserHasTheMainScreenOpen() {
        // With no signed-in main screen, the site link opens sign-in with the original link as
        // data.
        Intent intent = route("dordabex://dordabex.io/auth/login/");
        assertEquals(AuthActivity.class.getName(), target(intent));
        assertEquals("dordabex://dordabex.io/auth/login/", intent.getDataString());
        // Masking the flags checks CLEAR_TASK alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TestSupport.signIn("deep@example.com", "secret1");
        // A signed-in user with a created main screen makes the site link open MainActivity
        // without a page index, so the default -9 comes back.
        Robolectric.buildActivity(MainActivity.class).setup();
        intent = route("dordabex://dordabex.io/");
        assertEquals(MainActivity.class.getName(), target(intent));
        assertEquals(-9, intent.getIntExtra(pageIndexExtra, -9));
    }

    @Test
    public void theLauncherHandsItsActionToDeeplinkActivityAndAnUnknownHostOpensNothing() {
        // The launcher hands its action extra to DeeplinkActivity, which routes showcase to page 2
        // as a browser link would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("action", "dordabex://showcase")).setup().get();
        Intent handed = shadowOf(home).getNextStartedActivity();
        assertEquals(DeeplinkActivity.class.getName(), target(handed));
        Activity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, handed).setup().get();
        assertEquals(2, shadowOf(deeplink).getNextStartedActivity().getIntExtra(pageIndexExtra, -9));

        // No manifest filter matches an unknown host, yet through the launcher DeeplinkActivity
        // still runs, finishes and starts nothing.
        assertNull(resolve("dordabex://elsewhere"));
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("action", "dordabex://elsewhere/x")).setup().get();
        deeplink = Robolectric.buildActivity(DeeplinkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(deeplink.isFinishing());
        assertNull(shadowOf(deeplink).getNextStartedActivity());
    }
}
