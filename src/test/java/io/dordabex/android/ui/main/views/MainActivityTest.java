/*
 * Switches between the main screen's tabs as a signed-in user with two favourites on the server.
 * shownTabs reads the tags of the visible fragments to prove that only one tab is on screen. The
 * options menu is counted to prove the filters item appears once. The toolbar search is then typed
 * into to filter the favourites.
 */
package io.dordabex.android.ui.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.EditText;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.ui.main.BaseMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs: one shown at a time, with its own toolbar, and the toolbar search filtering the list shown. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("tabs@example.com", "secret1");

    /** The tags of the tab fragments on screen. */
    private static List<String> shownTabs(BaseMainActivity main) {
        List<String> tags = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) tags.add(tab.getTag());
        }
        return tags;
    }

    @Test
    public void afterAnotherTabTheTrackedTabIsShownAloneWithItsToolbarAndSearch() {
        TestSupport.api().addFavorite(new FavoriteModelRequest("aliexpress", "1005001", "CN", "US", true, false, 0, "USD")).blockingFirst();
        TestSupport.api().addFavorite(new FavoriteModelRequest("gadgethub", "4401", "US", "US", true, false, 0, "USD")).blockingFirst();
        BaseMainActivity main = TestSupport.launchMain();
        main.findViewById(R.id.action_showcase).performClick();
        TestSupport.await(() -> TestSupport.shown(main) instanceof MainShowcaseFragment);
        main.findViewById(R.id.action_products).performClick();
        // The products tab opens on history and shows the monitored tab button, which must be
        // visible before it is tapped.
        TestSupport.await(() -> TestSupport.shown(main) instanceof HistoryFragment && main.findViewById(R.id.tab_monitored).isShown());
        assertTrue(main.findViewById(R.id.search).isShown());

        main.findViewById(R.id.tab_monitored).performClick();
        // Exactly one visible fragment, with this tag, and both favourites loaded into it.
        TestSupport.await(() -> shownTabs(main).equals(List.of("BackStackFragment0.1"))
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.favorite_name).size() == 2);
        Menu menu = shadowOf(main).getOptionsMenu();
        int filters = 0;
        // The filters action must appear exactly once; a menu inflated again after the tab change
        // would show it twice.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.action_filters) filters++;
        }
        assertEquals(1, filters);

        main.findViewById(R.id.search).performClick();
        ((EditText) main.findViewById(R.id.edit_search)).setText("watch");
        TestSupport.await(() -> TestSupport.texts(TestSupport.shown(main).getView(), R.id.favorite_name).equals(List.of("Smart watch, 42 mm")));
    }
}
