package io.dordabex.android.ui.main.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history list rules: the keyword and shop filters, and when each row says it was seen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ItemFavoriteHistoryRealm seen(String name, String site, long agoMillis) {
        ItemFavoriteHistoryRealm item = new ItemFavoriteHistoryRealm();
        item.setId(name);
        item.setName(name);
        item.setSiteName(site);
        item.setLastSeen(System.currentTimeMillis() - agoMillis);
        return item;
    }

    private static void sort(HistoryAdapter adapter, String keyword, String shopId) {
        boolean[] sorted = {false};
        adapter.shopId = shopId;
        adapter.setKeywordAndSort(keyword, () -> sorted[0] = true);
        TestSupport.await(() -> sorted[0]);
    }

    private static List<String> names(HistoryAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (ItemFavoriteHistoryRealm item : adapter.displayItems) names.add(item.getName());
        return names;
    }

    @Test
    public void theKeywordMatchesNamesAndTheShopMatchesTheSiteIgnoringCase() {
        List<ItemFavoriteHistoryRealm> items = List.of(seen("LED desk lamp", "aliexpress", 0), seen("Lamp bulb", "GadgetHub", 0),
                seen("Lamp shade", null, 0), seen("Notebook", "booknook", 0));
        HistoryAdapter adapter = new HistoryAdapter(context, null, new ArrayList<>(items), null, new ArrayList<>(), null, null);
        sort(adapter, null, null);
        assertEquals(List.of("LED desk lamp", "Lamp bulb", "Notebook"), names(adapter));
        sort(adapter, "LAMP", null);
        assertEquals(List.of("LED desk lamp", "Lamp bulb"), names(adapter));
        sort(adapter, "lamp", "gadgethub");
        assertEquals(List.of("Lamp bulb"), names(adapter));
        sort(adapter, null, "booknook");
        assertEquals(List.of("Notebook"), names(adapter));
    }

    @Test
    public void eachRowSaysWhenItWasSeen() {
        long minute = 60_000L;
        long threeDays = 3 * 24 * 60 * minute;
        List<ItemFavoriteHistoryRealm> items = List.of(seen("a", "aliexpress", 30_000), seen("b", "aliexpress", 90_000),
                seen("c", "aliexpress", 150_000), seen("d", "aliexpress", 4 * minute), seen("e", "aliexpress", 7 * minute),
                seen("f", "aliexpress", 20 * minute), seen("g", "aliexpress", 45 * minute), seen("h", "aliexpress", 24 * 60 * minute),
                seen("i", "aliexpress", threeDays));
        HistoryAdapter adapter = new HistoryAdapter(context, null, new ArrayList<>(items), null, new ArrayList<>(), null, null);
        sort(adapter, null, null);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            labels.add(((TextView) holder.itemView.findViewById(R.id.viewing_date)).getText().toString());
        }
        assertEquals(List.of(context.getString(R.string.fav_history_now), context.getString(R.string.fav_history_one_m_ago),
                context.getString(R.string.fav_history_two_m_ago), context.getString(R.string.fav_history_three_m_ago),
                context.getString(R.string.fav_history_five_m_ago), context.getString(R.string.fav_history_ten_m_ago),
                context.getString(R.string.fav_history_thirty_m_ago), context.getString(R.string.fav_history_yesterday),
                new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - threeDays))), labels);
    }
}
