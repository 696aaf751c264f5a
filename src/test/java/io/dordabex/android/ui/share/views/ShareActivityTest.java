/*
 * Drives ShareActivity through real intent resolution against the test server the rule runs. Each
 * test builds a send or view intent and lets the package manager pick the target activity. It then
 * checks either the main-screen intent the share screen starts or the error text it shows. Every
 * test starts in guest state, so no sign-in happens. The started and error helpers poll with
 * TestSupport.await because the answer arrives after the activity is set up. The offline test also
 * stops the rule's server and later puts a fresh one in its place.
 */
package io.dordabex.android.ui.share.views;

import static io.dordabex.android.ui.main.BaseMainActivity.idExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.pageIndexExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.productTabExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.regionExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.siteExtra;
import static io.dordabex.android.ui.main.BaseMainActivity.warehouseExtra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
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
import org.robolectric.shadows.ShadowConnectivityManager;

/** Text and links shared into the app: ShareActivity, found through the manifest, asks POST share and opens the product. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Holds the test server the share screen talks to; the offline test stops it and assigns a new
     * one from TestSupport.startBackend to its server field.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void setUp() throws Exception {
        // Guest state 1 is set before any activity is built, so the share flow runs without an
        // account.
        new SharedSystem(RuntimeEnvironment.getApplication()).setGuestState(RuntimeEnvironment.getApplication(), 1);
    }

    private static ShareActivity deliver(Intent intent) {
        // Resolving with flags 0 goes through the manifest's intent filters, so a filter change
        // that routes the intent elsewhere fails the assertion below instead of passing unnoticed.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ShareActivity.class.getName(), info.activityInfo.name);
        // The explicit component is set only after the check, since Robolectric.buildActivity
        // needs it; setup() then takes the activity through create, start and resume.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static ShareActivity shareText(String text) {
        // Mimics another app's plain-text share: ACTION_SEND with the text carried in EXTRA_TEXT.
        return deliver(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    private static ShareActivity openLink(String link) {
        // CATEGORY_BROWSABLE is what a link opened from a browser carries, so the link must match
        // a browsable view filter to reach the share screen.
        return deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** The intent the share screen started once the stand-in has answered. */
    private static Intent started(Activity share) {
        // A one-element array lets the lambda keep what it polls for; getNextStartedActivity
        // removes the intent it returns, so the first non-null read must be stored.
        Intent[] next = new Intent[1];
        TestSupport.await(() -> (next[0] = shadowOf(share).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The error the share screen shows once the stand-in has answered. */
    private static String error(Activity share) {
        // Waits for the error layout to become visible, then reads its description; if the screen
        // navigates instead, the wait never ends and the test fails there.
        TestSupport.await(() -> share.findViewById(R.id.import_error_layout).getVisibility() == View.VISIBLE);
        return ((TextView) share.findViewById(R.id.share_error_description)).getText().toString();
    }

    @Test
    public void sharedTextWithAProductLinkOpensTheProduct() {
        // The link sits among other words, so the share screen has to find it inside the shared
        // text.
        ShareActivity share = shareText("Look: https://ali-bazaar.example/item/1005001.html cheap!");
        Intent intent = started(share);
        // Once it has handed off, the share screen finishes itself and leaves only the main
        // screen.
        assertTrue(share.isFinishing());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1005001", intent.getStringExtra(idExtra));
        assertEquals("aliexpress", intent.getStringExtra(siteExtra));
        assertEquals("CN", intent.getStringExtra(warehouseExtra));
        assertEquals("US", intent.getStringExtra(regionExtra));

        // Builds the main screen from the exact intent produced, showing the extras alone are
        // enough to load the product's name from the server.
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.await(() -> {
            TextView name = main.findViewById(R.id.favorite_name);
            return name != null && "Wireless earbuds with charging case".equals(name.getText().toString());
        });
    }

    /**
     * The xlarge qualifier gives a tablet-sized configuration, so the share screen targets
     * MainTabletActivity instead of MainActivity.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void anOpenedProductLinkOpensTheProductOnTheTabletScreen() {
        // The product address arrives URL-encoded in the url query parameter; the share screen
        // must decode it and take the id 4402 from the inner address.
        Intent intent = started(openLink("https://shop-helper.example/product?url=https%3A%2F%2Fgadget-hub.example%2Fp%2F4402"));
        assertEquals(MainTabletActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4402", intent.getStringExtra(idExtra));
        assertEquals("gadgethub", intent.getStringExtra(siteExtra));
        assertEquals("US", intent.getStringExtra(warehouseExtra));
    }

    @Test
    public void ofTheSitesLinksOnlyProductAndFavouritesOpenTheApp() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-helper.example/info/agreement"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // A path outside the manifest's filters resolves to no activity, so such links are not
        // offered to the app at all.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0));
        // No wait is used here, so opening favourites starts the main screen during setup, without
        // waiting on the server.
        Intent intent = shadowOf(openLink("http://shop-helper.example/favorites")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // -9 is a default outside the expected values, so a missing extra fails instead of
        // matching.
        assertEquals(0, intent.getIntExtra(pageIndexExtra, -9));
        assertEquals(1, intent.getIntExtra(productTabExtra, -9));
        // The favourites link also stores 1 as the current products tab in preferences.
        assertEquals(1, new SharedSystem(RuntimeEnvironment.getApplication()).getCurrentProductsTab());
    }

    @Test
    public void offlineTheErrorOffersARetryThatOpensTheProductOnceOnline() throws Exception {
        // Going offline takes two steps: clearing the active network so the app sees no
        // connection, and stopping the server so no request can reach it.
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        backend.server.stop();
        ShareActivity share = shareText("https://gadget-hub.example/p/4401");
        // With no network the shown message is the lost-connection text, not a product lookup
        // error.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_lost_connection), error(share));
        assertEquals(View.VISIBLE, share.findViewById(R.id.try_again).getVisibility());

        // Both the network and a fresh server are back before the click; the retry button hides at
        // once, then the product opens with id 4401.
        network.setActiveNetworkInfo(online);
        backend.server = TestSupport.startBackend();
        share.findViewById(R.id.try_again).performClick();
        assertEquals(View.GONE, share.findViewById(R.id.try_again).getVisibility());
        assertEquals("4401", started(share).getStringExtra(idExtra));
    }

    @Test
    public void aTextWithoutAProductShowsTheErrorTheCodeHas() {
        // Text without a link and a link to an unknown store give the another-store message. A
        // store's root, or the app's product page with no url, gives the wrong-link message. An id
        // the server has no product for gives the empty-title error.
        String anotherStore = RuntimeEnvironment.getApplication().getString(R.string.error_product_from_another_store);
        assertEquals(anotherStore, error(shareText("Nice weather today")));
        assertEquals(anotherStore, error(shareText("https://elsewhere.example/item/1005001.html")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.product_add_error_wrong_link),
                error(shareText("https://ali-bazaar.example/")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.product_add_error_wrong_link),
                error(openLink("https://shop-helper.example/product")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_product_empty_title),
                error(shareText("https://ali-bazaar.example/item/9999999.html")));
    }
}
