/*
 * Tests FavoritesAdapter's sorting and filtering. favourite builds items with a price change and a
 * change date some days back. rows sets keyword and shop id, hands a copy of the items to
 * setItemsAndSort, waits for its callback and lists the display rows after the switch at index 0,
 * marking headers with #. Sort mode 3 keeps only falling prices under date headers. Mode 2, as
 * asserted here, keeps input order and drops items with neither site nor shop.
 */
package io.dordabex.android.ui.main.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites list rules: the price-drop mode and its date sections, and the keyword and shop filters. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ItemFavoriteRealm favourite(String name, String site, double dynamics, int changedDaysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -changedDaysAgo);
        ItemFavoriteRealm item = new ItemFavoriteRealm();
        item.setId(name);
        item.setName(name);
        item.setSiteName(site);
        item.setPriceDynamics(dynamics);
        // Only the day counts, so the time is always midnight; Locale.US keeps the date digits
        // ASCII.
        item.setTimePriceChanged(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + "T00:00:00");
        return item;
    }

    /** The rows the adapter shows after sorting: a header's text, else the product's name; row 0 is the sort switch. */
    private static List<String> rows(FavoritesAdapter adapter, List<ItemFavoriteRealm> items, String keyword, String shopId) {
        // A one-element array lets the lambda set the flag, since the sort callback may run later.
        boolean[] sorted = {false};
        adapter.keyword = keyword;
        adapter.shopId = shopId;
        // List.of lists are immutable, so the adapter gets a mutable copy.
        adapter.setItemsAndSort(new ArrayList<>(items), () -> sorted[0] = true);
        TestSupport.await(() -> sorted[0]);
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < adapter.getItemCount(); i++) {
            ItemFavoriteRealm row = adapter.displayItems.get(i);
            rows.add(row.getIsHeader() ? "# " + row.getHeaderText() : row.getName(RuntimeEnvironment.getApplication()));
        }
        return rows;
    }

    @Test
    public void thePriceDropModeKeepsOnlyDropsNewestFirstUnderTheirDateSections() {
        List<ItemFavoriteRealm> items = List.of(
                favourite("month+", "aliexpress", -1, 40), favourite("rise", "aliexpress", 2, 0), favourite("week", "aliexpress", -1, 3),
                favourite("today", "aliexpress", -3, 0), favourite("month", "gadgethub", -1, 10), favourite("yesterday", "booknook", -2, 1),
                favourite("same", "aliexpress", 0, 0));
        // The 3 selects the price-drop mode that the first assertion checks.
        FavoritesAdapter adapter = new FavoritesAdapter(context, new ArrayList<>(), null, 3, true, new ArrayList<>(), null, null, null);
        // The rise and the unchanged item are dropped. Days ago map to sections: 0 to today, 1 to
        // yesterday, 3 to last week, 10 to last month and 40 to more than a month, newest first.
        assertEquals(List.of(
                "# " + context.getString(R.string.fav_history_today), "today",
                "# " + context.getString(R.string.fav_history_yesterday), "yesterday",
                "# " + context.getString(R.string.fav_history_last_week), "week",
                "# " + context.getString(R.string.fav_history_last_month), "month",
                "# " + context.getString(R.string.fav_history_more_than_month), "month+"), rows(adapter, items, null, null));
        // Eleven rows: the switch, five headers and five products.
        assertEquals(1 + 10, adapter.getItemCount());
        // View types: 0 is the switch, 1 a header and 2 a product.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));

        // Re-sorting the same adapter in mode 2 shows all seven items in input order with no
        // headers.
        adapter.sortMode = 2;
        assertEquals(List.of("month+", "rise", "week", "today", "month", "yesterday", "same"), rows(adapter, items, null, null));
    }

    @Test
    public void theKeywordMatchesNamesAndTheShopMatchesTheShopOrSiteIgnoringCase() {
        ShopsModel hub = new ShopsModel();
        hub.setShopId("gadgethub");
        // The watch has no site name but a shop whose id matches the filter; the charger matches
        // by site name in other case.
        ItemFavoriteRealm watch = favourite("Smart WATCH", null, -1, 0);
        watch.setShopModel(hub);
        ItemFavoriteRealm charger = favourite("USB-C charger", "GadgetHub", 0, 0);
        ItemFavoriteRealm noShop = favourite("Watch strap", null, 0, 0);
        List<ItemFavoriteRealm> items = List.of(watch, favourite("Desk watch", "aliexpress", 0, 0), charger, noShop);
        FavoritesAdapter adapter = new FavoritesAdapter(context, new ArrayList<>(), null, 2, true, new ArrayList<>(), null, null, null);

        // With no filters, the strap, which has neither site nor shop, is still left out.
        assertEquals(List.of("Smart WATCH", "Desk watch", "USB-C charger"), rows(adapter, items, null, null));
        // The keyword ignores case and matches inside names: watch finds both watches.
        assertEquals(List.of("Smart WATCH", "Desk watch"), rows(adapter, items, "watch", null));
        // The shop filter ignores case and matches either the shop id or the site name.
        assertEquals(List.of("Smart WATCH", "USB-C charger"), rows(adapter, items, null, "GADGETHUB"));
        // Both filters must hold together.
        assertEquals(List.of("Smart WATCH"), rows(adapter, items, "Wat", "gadgethub"));
        assertEquals(List.of(), rows(adapter, items, "lamp", null));
        // An empty result keeps the switch row, while an empty item list leaves no rows at all.
        assertEquals(1, adapter.getItemCount());
        rows(adapter, List.of(), null, null);
        assertEquals(0, adapter.getItemCount());
    }
}
