/*
 * Drives the filters drawer from the main screen's menu and checks that the row picked there is
 * saved in SharedSystem and narrows the list on screen. Each test launches the main screen, waits
 * for its page to fill, then calls pick. pick opens FiltersActivity through open, steps the
 * drawer's slide with frames, clicks the matching row and expects the activity to be finishing.
 * The history test first writes two viewed products to Realm so there is a list to narrow. The
 * showcase test waits for the four titles the backend rule serves before it picks.
 */
package io.dordabex.android.ui.filters.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.HistoryFragment;
import io.dordabex.android.ui.main.views.MainShowcaseFragment;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filters drawer: the shop or showcase category picked there is kept in the preferences and applied to the list. */
@RunWith(RobolectricTestRunner.class)
public class FiltersActivityTest {
    /**
     * Signs in with these credentials for each test, so the main screen opens on a user's data.
     */
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("filters@example.com", "secret1");

    /** Robolectric draws no frames: runs half a second of them, so the drawer slides as a device shows it. */
    private static void frames(DrawerLayout drawer) {
        // 30 steps of 16 ms come to 480 ms of main-looper time, enough for the slide to end in
        // both directions.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll is called after each tick because the drawer moves its child only when
            // asked to scroll, and no frame callback asks for it here.
            drawer.computeScroll();
        }
    }

    /** Opens the filters from the main screen's menu and lets the drawer slide in. */
    private static FiltersActivity open(BaseMainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_filters);
        // Looks up the activity that the menu click started, so later lookups run against the
        // filters screen and not the main one.
        FiltersActivity filters = (FiltersActivity) TestSupport.next(main);
        frames(filters.findViewById(R.id.drawer_layout));
        return filters;
    }

    /** Opens the filters and picks the row with this name. */
    private static void pick(BaseMainActivity main, String name) {
        FiltersActivity filters = open(main);
        DrawerLayout drawer = filters.findViewById(R.id.drawer_layout);
        ViewGroup list = filters.findViewById(R.id.recycler_view);
        // The rows arrive after the screen opens, so the loop below runs only once the wanted name
        // is among the shown store names.
        TestSupport.await(() -> TestSupport.texts(list, R.id.store_name).contains(name));
        // Every child whose store name matches is clicked, so two rows with the same name would
        // both be clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i), R.id.store_name).contains(name)) {
                list.getChildAt(i).findViewById(R.id.root_view).performClick();
            }
        }
        // A pick also slides the drawer shut; the frames let that finish before the finishing
        // check.
        frames(drawer);
        assertTrue(filters.isFinishing());
    }

    @Test
    public void theShopPickedIsKeptAndFiltersTheProductLists() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Each entry is an id, a product name and a site name; the site name is the key the shop
        // filter is later stored as.
        String[][] seen = {{"1005002", "Shockproof phone case", "aliexpress"}, {"4402", "USB-C charger 65 W", "gadgethub"}};
        for (String[] product : seen) {
            ItemFavoriteHistoryRealm item = new ItemFavoriteHistoryRealm();
            item.setId(product[0]);
            item.setName(product[1]);
            item.setSiteName(product[2]);
            // Both products get a last-seen time so the history page lists them.
            item.setLastSeen(System.currentTimeMillis());
            realm.insertOrUpdate(item);
        }
        realm.commitTransaction();
        // Closing the instance before launch leaves the main screen to open its own Realm on the
        // committed data.
        realm.close();
        BaseMainActivity main = TestSupport.launchMain();
        // The page view is taken once, so the later waits read the same view after the filter
        // changes.
        View page = TestSupport.shown(main).getView();
        TestSupport.await(() -> TestSupport.shown(main) instanceof HistoryFragment && TestSupport.texts(page, R.id.favorite_name).size() == 2);

        pick(main, "Gadget Hub");
        assertEquals("gadgethub", new SharedSystem(main).getSelectedFilters());
        // Of the two seen products only the one with site name "gadgethub" is left.
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).equals(List.of("USB-C charger 65 W")));

        // Backing out of the filters leaves the shop picked.
        FiltersActivity filters = open(main);
        filters.onBackPressed();
        // The drawer needs its frames to close after a back press just as after a pick.
        frames(filters.findViewById(R.id.drawer_layout));
        assertTrue(filters.isFinishing());
        assertEquals("gadgethub", new SharedSystem(main).getSelectedFilters());
    }

    @Test
    public void theCategoryPickedIsKeptAndFiltersTheShowcase() {
        BaseMainActivity main = TestSupport.launchMain();
        // Switches the main screen to the showcase, whose category filter is stored separately
        // from the shop filter.
        main.findViewById(R.id.action_showcase).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof MainShowcaseFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.title).size() == 4);
        View page = TestSupport.shown(main).getView();

        pick(main, "Books");
        assertEquals("books", new SharedSystem(main).getSelectedShowcaseFilters());
        // Picking "Books" cuts the four titles down to this one, and the stored key is the
        // lower-case "books".
        TestSupport.await(() -> TestSupport.texts(page, R.id.title).equals(List.of("Travel notebook, dotted")));
    }
}
