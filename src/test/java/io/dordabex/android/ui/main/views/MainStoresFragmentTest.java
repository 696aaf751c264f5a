/*
 * Runs the stores tab for a signed-in user against the shops the server fake lists. row finds a
 * shop's row among those laid out and fails the test when it is absent. Checking a shop by its
 * star reorders the list and is saved to the Realm shop record. Opening a shop goes through the
 * redirect endpoint, whose recorded query is read back from the server fake, and ends in a browser
 * intent.
 */
package io.dordabex.android.ui.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.realm.Realm;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stores tab: the shops of the server, checked ones first, checking one, and opening one through the redirect. */
@RunWith(RobolectricTestRunner.class)
public class MainStoresFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /** The row of the stores list that shows this shop name. */
    private static View row(View page, String name) {
        ViewGroup list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i), R.id.store_name).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theServersShopsAreListedCheckedFirstCheckedByTheStarAndOpenedThroughTheRedirect() {
        TestSupport.signIn("shops@example.com", "secret1");
        BaseMainActivity main = TestSupport.launchMain();
        main.findViewById(R.id.action_store).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof MainStoresFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.store_name).size() == 3);
        View page = TestSupport.shown(main).getView();
        assertEquals(List.of("Ali Bazaar", "Book Nook", "Gadget Hub"), TestSupport.texts(page, R.id.store_name));

        row(page, "Gadget Hub").findViewById(R.id.favorite_store).performClick();
        // Gadget Hub moves ahead of Book Nook yet stays after Ali Bazaar, putting checked shops
        // first.
        TestSupport.await(() -> TestSupport.texts(page, R.id.store_name).equals(List.of("Ali Bazaar", "Gadget Hub", "Book Nook")));
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(ShopsModel.class).equalTo("shopId", "gadgethub").findFirst().isShopCheck());
        realm.close();

        // A device with a browser and none of the shops' apps.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("example.browser", "example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Matches the https view intent that the shop opens with.
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        row(page, "Book Nook").findViewById(R.id.store_layout).performClick();
        // Both the redirect request and the started activity come from async work, so both are
        // awaited.
        TestSupport.await(() -> backend.server.redirects().size() == 1 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Map<String, String> redirect = backend.server.redirects().get(0);
        // The redirect call names the store tab as its source in subid4 and passes the shop's
        // address as url.
        assertEquals("store", redirect.get("subid4"));
        assertEquals("https://book-nook.example/", redirect.get("url"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The address opened is the shop URL with a subid query added; on failure the message
        // shows the actual string.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://book-nook.example/?subid="));
    }
}
