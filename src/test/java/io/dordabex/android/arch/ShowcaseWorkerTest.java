/*
 * Runs ShowcaseWorker through WorkManager against the test backend and checks what the
 * repository's showcase stream emits. setUp subscribes to that stream, so each emitted list is
 * added to lists. Each test enqueues a load, then polls with TestSupport.await until the expected
 * count of lists or the expected work state arrives.
 */
package io.dordabex.android.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.State;
import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import io.dordabex.android.App;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Showcase pages loaded through WorkManager, as the main screen queues them, stored in Realm and so into the showcase list. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseWorkerTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    /**
     * Set in setUp. Its appComponent injects the repository, and its settings hold the last-visit
     * time.
     */
    private App app;
    /**
     * Every list the showcase stream emits, in order, so its size counts the loads that reached
     * the list.
     */
    private final List<List<ItemShowcaseRealm>> lists = new ArrayList<>();

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        ProductRepository.getInstance(repository -> app.appComponent.inject(repository)).loadShowcase().subscribe(lists::add);
    }

    /**
     * Finds an item by product id and fails the test, rather than returning null, when no item has
     * that id.
     */
    private static ItemShowcaseRealm item(List<ItemShowcaseRealm> list, String productId) {
        for (ItemShowcaseRealm item : list) {
            if (item.getProductId().equals(productId)) return item;
        }
        throw new AssertionError("no showcase item " + productId);
    }

    @Test
    public void aPageMarksItemsPublishedSinceTheLastVisitAsNewAndStoredFavoritesAsFavoriteAndTheNextPageIsAdded() {
        // Only items published after this instant are expected to be new. Here 1005001 is new and
        // 1005003 is not.
        app.settings.getPrefs().edit().putLong("open_showcase_last_time", DateTime.parse("2024-05-16T00:00:00Z").getMillis()).apply();
        ItemFavoriteRealm favorite = new ItemFavoriteRealm();
        favorite.setId("1005003");
        // Stored as FavoriteWorker stores the server's answer (the call is an upsert despite its name).
        ProductRepository.saveObjectSync(favorite);

        ShowcaseWorker.enqueueShowcaseLoad(null, null, true);
        TestSupport.await(() -> !lists.isEmpty());

        List<ItemShowcaseRealm> page = lists.get(0);
        assertEquals(4, page.size());
        assertTrue(item(page, "1005001").isNew());
        assertFalse(item(page, "1005001").isFavorite());
        assertFalse(item(page, "1005003").isNew());
        assertTrue(item(page, "1005003").isFavorite());

        // The last item's id is the cursor for the next page. The second list holds the first
        // page's 4 items plus 2 more and starts with the same item, so the page was appended.
        ShowcaseWorker.enqueueShowcaseLoad(page.get(page.size() - 1).getId(), null, false);
        TestSupport.await(() -> lists.size() == 2);
        assertEquals(6, lists.get(1).size());
        assertEquals(page.get(0).getId(), lists.get(1).get(0).getId());
    }

    @Test
    public void withoutAStoredVisitEveryItemIsNewAFirstPageStartsTheListAnewAndAPageAfterTheLastEndsPaging() {
        AtomicReference<List<WorkStatus>> statuses = new AtomicReference<>();
        // The statuses of the unique work named worker_tag, delivered on the main looper that
        // await idles. finished only reads them while there is exactly one entry.
        WorkManager.getInstance().getStatusesForUniqueWork("worker_tag").observeForever(statuses::set);
        ShowcaseWorker.enqueueShowcaseLoad(null, null, true);
        TestSupport.await(() -> lists.size() == 1);
        ShowcaseWorker.enqueueShowcaseLoad(null, "electronics", false);
        TestSupport.await(() -> lists.size() == 2);

        for (ItemShowcaseRealm item : lists.get(1)) {
            assertTrue(item.isNew());
            assertFalse(item.isFavorite());
        }
        // The load with no cursor yields a shorter list than the first page, so it replaces the
        // list instead of adding to it.
        assertTrue(lists.get(1).size() < lists.get(0).size());

        ShowcaseWorker.enqueueShowcaseLoad("sc77001", null, false);
        // The load of an empty page reports that all is loaded once it has succeeded, and leaves the list as it was.
        TestSupport.await(() -> finished(statuses) == State.SUCCEEDED
                && statuses.get().get(0).getOutputData().getBoolean("output_all_data_loaded", false));

        ShowcaseWorker.enqueueShowcaseLoad("sc-unknown", null, false);
        TestSupport.await(() -> finished(statuses) == State.FAILED);
        // Neither the empty page nor the failed load emitted a list.
        assertEquals(2, lists.size());
    }

    /**
     * Null until exactly one status is known and it has finished, so await keeps polling while the
     * work is queued or running.
     */
    private static State finished(AtomicReference<List<WorkStatus>> statuses) {
        List<WorkStatus> list = statuses.get();
        return list == null || list.size() != 1 || !list.get(0).getState().isFinished() ? null : list.get(0).getState();
    }
}
