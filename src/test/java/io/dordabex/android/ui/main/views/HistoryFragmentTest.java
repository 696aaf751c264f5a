/*
 * Checks the history list of viewed products. seen writes records straight into Realm before
 * launch, each with its own last-seen time, so the order and date labels depend only on those
 * times. The page checked is the one shown after launch. Search and delete are driven through the
 * toolbar and the row buttons.
 */
package io.dordabex.android.ui.main.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history page of the products tab: the products seen, newest first with when they were seen, search and delete. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * insertOrUpdate replaces a record with the same id instead of adding a second one; the write
     * must happen inside the transaction.
     */
    private static void seen(String id, String name, long lastSeen) {
        ItemFavoriteHistoryRealm item = new ItemFavoriteHistoryRealm();
        item.setId(id);
        item.setName(name);
        item.setSiteName("aliexpress");
        item.setLastSeen(lastSeen);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(item);
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void seenProductsAreListedNewestFirstFoundBySearchAndDeleted() {
        TestSupport.signIn("seen@example.com", "secret1");
        // 3 × 86,400,000 ms is three days, old enough to show as a dd.MM.yyyy date rather than as
        // a relative label.
        long threeDaysAgo = System.currentTimeMillis() - 3 * 86_400_000L;
        seen("1005003", "LED desk lamp, dimmable", threeDaysAgo);
        // Twenty seconds ago, which the page labels as now and lists above the older record.
        seen("1005002", "Shockproof phone case", System.currentTimeMillis() - 20_000);
        BaseMainActivity main = TestSupport.launchMain();
        TestSupport.await(() -> TestSupport.shown(main) instanceof HistoryFragment
                && TestSupport.texts(TestSupport.shown(main).getView(), R.id.favorite_name).size() == 2);
        View page = TestSupport.shown(main).getView();
        assertEquals(List.of("Shockproof phone case", "LED desk lamp, dimmable"), TestSupport.texts(page, R.id.favorite_name));
        assertEquals(List.of(main.getString(R.string.fav_history_now), new SimpleDateFormat("dd.MM.yyyy").format(new Date(threeDaysAgo))),
                TestSupport.texts(page, R.id.viewing_date));

        main.findViewById(R.id.search).performClick();
        ((EditText) main.findViewById(R.id.edit_search)).setText("LAMP");
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).equals(List.of("LED desk lamp, dimmable")));
        main.findViewById(R.id.search_close).performClick();
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).size() == 2);

        // The first delete button belongs to the newest row, the phone case, which then leaves
        // both the list and the store.
        page.findViewById(R.id.item_delete).performClick();
        TestSupport.await(() -> TestSupport.texts(page, R.id.favorite_name).equals(List.of("LED desk lamp, dimmable")));
        Realm realm = Realm.getDefaultInstance();
        assertNull(realm.where(ItemFavoriteHistoryRealm.class).equalTo("id", "1005002").findFirst());
        realm.close();
    }
}
