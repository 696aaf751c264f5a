/*
 * Tests the copy from the old DBFlow database into Realm as the app runs it. Rows are written
 * straight into the old SQLite file, HomeActivity is started so it schedules the migration job,
 * and the job's work is then run directly on a built service. The first test checks that a history
 * entry and its store arrive with their fields, plus a siteName of aliexpress. The second checks
 * that an empty old database leaves existing Realm data alone.
 */
package io.dordabex.android.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.JobIntentService;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import io.dordabex.android.network.models.response.ItemFavoriteHistory;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteStore;
import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start queues the job that copies the old database's history and stores into the Realm store. */
@RunWith(RobolectricTestRunner.class)
public class MigrationServiceJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps, per process, the job scheduler it first found: one Robolectric process runs many starts.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** Writes a row into the old database as its generated table binds it. */
    private <T> void writeOld(Class<T> table, T row) {
        // The generated adapter supplies the column names and values, so the row has the layout
        // the migration reads.
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        ContentValues values = new ContentValues();
        adapter.bindToInsertValues(values, row);
        // Without CREATE_IF_NECESSARY the open fails if the file is absent, so the old database
        // must already exist here; try-with-resources closes it before the app reads it.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("AliDataBase").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.insertOrThrow(adapter.getTableName(), null, values);
        }
    }

    /** Starts the app as the launcher does and runs the job it queued. */
    private void startAndRunMigration() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Looks up the pending job by id 200; if none was queued, the next line throws.
        JobInfo job = shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(200);
        assertEquals(MigrationServiceJob.class.getName(), job.getService().getClassName());
        // The scheduler is never run, so the work intent is built by hand with the action the
        // service handles and passed straight to onHandleWork on the calling thread.
        Intent work = new Intent(app, MigrationServiceJob.class).setAction("action.DOWNLOAD_DATA");
        Robolectric.buildService(MigrationServiceJob.class, work).create().get().onHandleWork(work);
    }

    @Test
    public void oldHistoryAndStoresEndUpInTheRealmStore() {
        ItemFavoriteStore store = new ItemFavoriteStore();
        store.setId("s-101");
        store.setName("Sunrise Audio");
        store.setScore("97.8");
        store.setScoreMood("positive");
        writeOld(ItemFavoriteStore.class, store);
        ItemFavoriteHistory history = new ItemFavoriteHistory();
        history.setId("1005001");
        history.setName("Headphones");
        history.setMinPrice("19.99");
        history.setCurrencySign("$");
        history.setPriceDynamics(-2.5);
        // The history row refers to the store, which was written first.
        history.setStore(store);
        history.setLastSeen(1700000000000L);
        writeOld(ItemFavoriteHistory.class, history);

        startAndRunMigration();

        Realm realm = Realm.getDefaultInstance();
        List<ItemFavoriteHistoryRealm> histories = realm.copyFromRealm(realm.where(ItemFavoriteHistoryRealm.class).findAll());
        assertEquals(1, histories.size());
        ItemFavoriteHistoryRealm migrated = histories.get(0);
        assertEquals("1005001", migrated.getId());
        assertEquals("Headphones", migrated.getName());
        assertEquals("19.99", migrated.getMinPrice());
        assertEquals(-2.5, migrated.getPriceDynamics(), 0);
        assertEquals(1700000000000L, migrated.getLastSeen());
        // siteName was never set on the old row, so aliexpress is a value the migration supplies.
        assertEquals("aliexpress", migrated.getSiteName());
        assertEquals("Sunrise Audio", migrated.getStore().getName());
        ItemFavoriteStoreRealm migratedStore = realm.where(ItemFavoriteStoreRealm.class).equalTo("id", "s-101").findFirst();
        assertEquals("positive", migratedStore.getScoreMood());
    }

    @Test
    public void anEmptyOldDatabaseLeavesTheStoreAsItWas() {
        ItemFavoriteHistoryRealm seen = new ItemFavoriteHistoryRealm();
        seen.setId("4401");
        seen.setLastSeen(5L);
        Realm realm = Realm.getDefaultInstance();
        // An existing Realm entry written before start-up; the migration must neither remove nor
        // duplicate it.
        realm.executeTransaction(r -> r.insertOrUpdate(seen));

        startAndRunMigration();

        List<ItemFavoriteHistoryRealm> histories = realm.copyFromRealm(realm.where(ItemFavoriteHistoryRealm.class).findAll());
        assertEquals(1, histories.size());
        assertEquals("4401", histories.get(0).getId());
        // No store is created when the old database has none.
        assertEquals(0, realm.where(ItemFavoriteStoreRealm.class).findAll().size());
    }
}
