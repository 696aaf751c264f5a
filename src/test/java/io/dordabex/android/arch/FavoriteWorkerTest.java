package io.dordabex.android.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendServer;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.account.ApiClientFactory;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites added and removed through WorkManager, as the product screen queues them. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteWorkerTest {
    private BackendServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.signIn("ann@mail.example", "secret1");
        Context context = RuntimeEnvironment.getApplication();
        api = ApiClientFactory.createApi(context, new SharedSystem(context));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<ItemFavoriteRealm> serverFavorites() {
        return api.getFavorites("timeCreated", null, null).blockingFirst().body();
    }

    private static ItemFavoriteRealm stored(String id) {
        Realm realm = Realm.getDefaultInstance();
        ItemFavoriteRealm favorite = realm.where(ItemFavoriteRealm.class).equalTo("id", id).findFirst();
        return favorite == null ? null : realm.copyFromRealm(favorite);
    }

    @Test
    public void anAddedFavoriteIsKeptOnTheServerAndStoredAndADeletedOneLeavesBoth() {
        FavoriteWorker.enqueueAddItem("aliexpress", "1005003", "RU", "RU", true, 12.5, "USD");
        TestSupport.await(() -> stored("1005003") != null);

        ItemFavoriteRealm favorite = stored("1005003");
        assertEquals("aliexpress", favorite.getSiteName());
        assertTrue(favorite.isPriceLimitEnabled());
        assertEquals(12.5, favorite.getPriceLimit(), 0);
        assertEquals("1005003", serverFavorites().get(0).getId());

        FavoriteWorker.enqueueDeleteItem("1005003", "RU", "aliexpress");
        TestSupport.await(() -> stored("1005003") == null);
        assertTrue(serverFavorites().isEmpty());
        assertNull(stored("1005003"));
    }

    @Test
    public void aFavoriteTheServerRefusesIsNotStored() {
        FavoriteWorker.enqueueAddItem("aliexpress", "404404", null, "RU", false, 0, null);
        FavoriteWorker.enqueueAddItem("aliexpress", "1005003", "RU", "RU", false, 0, null);
        TestSupport.await(() -> stored("1005003") != null);
        assertNull(stored("404404"));
        assertEquals(1, serverFavorites().size());
    }
}
