/*
 * Runs the showcase feed for a signed-in user. The first feed page is stored in Realm at launch,
 * before the tab is opened. Scrolling to the end of the list fetches the next page, and a heart on
 * a row sends a favourite to the server. The plugin hook collects any Rx errors that nothing
 * handled, and there must be none at the end.
 */
package io.dordabex.android.ui.main.views;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The showcase tab: the feed page the app stores at its start, further pages as the list scrolls, and a product added to favourites from it. */
@RunWith(RobolectricTestRunner.class)
public class MainShowcaseFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    /** What would crash the app on a device: errors the app's Rx streams leave unhandled. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() {
        // Replaces the global handler so that unhandled errors are recorded instead of thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void tearDown() {
        // Restores the default global handler, which the next test would otherwise inherit.
        RxJavaPlugins.reset();
    }

    private static List<ItemFavoriteRealm> serverFavourites() {
        return TestSupport.api().getFavorites("timeCreated", null, null).blockingFirst().body();
    }

    @Test
    public void theFeedLoadsPageByPageAsItScrollsAndTheHeartAddsAFavourite() {
        TestSupport.signIn("showcase@example.com", "secret1");
        BaseMainActivity main = TestSupport.launchMain();
        // The page loaded at the start is stored before the showcase screen is first opened.
        Realm realm = Realm.getDefaultInstance();
        // The first page holds four items.
        TestSupport.await(() -> realm.where(ItemShowcaseRealm.class).findAll().size() == 4);
        main.findViewById(R.id.action_showcase).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof MainShowcaseFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.title).size() == 4);
        View page = TestSupport.shown(main).getView();
        RecyclerView feed = page.findViewById(R.id.recycler_view);
        assertEquals(List.of("Wireless earbuds with charging case", "Shockproof phone case", "LED desk lamp, dimmable", "Smart watch, 42 mm"),
                TestSupport.texts(page, R.id.title));

        // Reaching the last of the four rows fetches the next page, which takes the count to 6.
        feed.scrollToPosition(3);
        TestSupport.await(() -> feed.getAdapter().getItemCount() == 6);
        feed.scrollToPosition(5);
        TestSupport.await(() -> TestSupport.texts(page, R.id.title).contains("Travel notebook, dotted"));

        // Scrolls back to the top so the row at position 1 is laid out;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        feed.scrollToPosition(0);
        TestSupport.await(() -> feed.findViewHolderForAdapterPosition(1) != null);
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.favorite).performClick();
        TestSupport.await(() -> serverFavourites().size() == 1);
        // Row 1 is the phone case, stored on the server as 1005002.
        assertEquals("1005002", serverFavourites().get(0).getId());
        assertEquals(List.of(), crashes);
    }
}
