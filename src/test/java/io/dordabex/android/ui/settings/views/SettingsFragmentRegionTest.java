/*
 * Opens the region picker from settings, chooses a region, and tests the toolbar search against
 * the rows the list shows. loaded reads the settings page's private region list by reflection,
 * because openPicker has to wait for that list to be filled before tapping. rows turns the visible
 * holders into strings, with letter and nearby headers in brackets, so that whole lists can be
 * compared with assertEquals.
 */
package io.dordabex.android.ui.settings.views;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.ui.settings.adapters.holders.AlphabetViewHolder;
import io.dordabex.android.ui.settings.adapters.holders.RegionViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The region picker: choosing a region saves it for the account; the toolbar search narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentRegionTest {

    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("ann@example.com", "secret1");

    /** The regions the settings page hands to the picker: empty until its request for them has returned. */
    private static List<?> loaded(MainActivity main) {
        try {
            // The private field regions of SettingsFragment is read by reflection. A reflection
            // failure is rethrown unchecked so that the helper can be used inside an await lambda.
            Field regions = SettingsFragment.class.getDeclaredField("regions");
            regions.setAccessible(true);
            return (List<?>) regions.get(Settings.page(main));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the picker once the settings page holds the regions it loaded; a tap before opens it empty. */
    private static void openPicker(MainActivity main) {
        // Waits until the settings page holds the regions it requested; opening the picker before
        // that would show it empty.
        TestSupport.await(() -> !loaded(main).isEmpty());
        Settings.click(main, R.id.region_layout, SettingsFragmentRegion.class);
        // The list is laid out asynchronously, so rows are read only once it has children.
        TestSupport.await(() -> ((RecyclerView) Settings.view(main, R.id.region_recycler_view)).getChildCount() > 0);
    }

    /** Types the query into the main screen's toolbar search, as the user does. */
    private static void search(MainActivity main, String query) {
        ((EditText) main.findViewById(R.id.edit_search)).setText(query);
        // The condition is true from the start; the call is there only for whatever
        // TestSupport.await does before it checks, so that rows are read after the query is
        // applied.
        TestSupport.await(() -> true);
    }

    /** The rows the list shows, headers in brackets. */
    private static List<String> rows(MainActivity main) {
        // Only the children that are currently laid out are read. Any holder that is not an
        // AlphabetViewHolder is cast to RegionViewHolder, so a third kind of row would fail with a
        // cast error.
        RecyclerView list = (RecyclerView) Settings.view(main, R.id.region_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof AlphabetViewHolder) rows.add("[" + ((AlphabetViewHolder) holder).alphabetText.getText() + "]");
            else rows.add(((RegionViewHolder) holder).regionText.getText().toString());
        }
        return rows;
    }

    @Test
    public void aChosenRegionIsSavedForTheAccountAndShownInSettings() {
        MainActivity main = Settings.open();
        openPicker(main);
        Settings.row(main, R.id.region_recycler_view, R.id.region_text, "United Kingdom").performClick();

        TestSupport.await(() -> Settings.page(main) instanceof SettingsFragment
                && "United Kingdom".equals(Settings.text(main, R.id.region_selected)));
        // The server stores the region's code, GB, while the settings row shows its name.
        assertEquals("GB", TestSupport.api().getSettings().blockingFirst().body().getRegion());
    }

    @Test
    public void theToolbarSearchNarrowsTheListAndKeepsTheNearbyHeaderOnlyForNearbyMatches() {
        MainActivity main = Settings.open();
        openPicker(main);
        List<String> all = rows(main);
        // Only the first five rows are fixed: the nearby header with United States and Canada,
        // then the U header with United Kingdom.
        assertEquals(Arrays.asList("[Regions nearby]", "United States", "Canada", "[U]", "United Kingdom"), all.subList(0, 5));
        // Opens the toolbar search field that search types into.
        main.findViewById(R.id.search).performClick();

        // Traced: "GER" matches only Germany, case-insensitively. "ni" keeps the nearby header
        // with United States but drops Canada, and keeps United Kingdom under its U header. "xyz"
        // leaves an empty list. An empty query brings back exactly the list read before the
        // search.
        search(main, "GER");
        assertEquals(Arrays.asList("Germany"), rows(main));
        search(main, "ni");
        assertEquals(Arrays.asList("[Regions nearby]", "United States", "[U]", "United Kingdom"), rows(main));
        search(main, "xyz");
        assertEquals(Arrays.asList(), rows(main));
        search(main, "");
        assertEquals(all, rows(main));
    }
}
