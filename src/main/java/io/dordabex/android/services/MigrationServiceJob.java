/*
 * Copies favorite history entries and favorite stores from the DBFlow SQLite tables into Realm on
 * a background job. enqueue schedules the work, and onHandleWork reads every old row, converts
 * each non-null row to its Realm counterpart and writes each list in its own Realm transaction.
 * Histories are migrated before stores, and a history's nested store is converted along with it.
 */
package io.dordabex.android.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.dordabex.android.network.models.response.ItemFavoriteHistory;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteStore;
import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MigrationServiceJob extends JobIntentService {

    /**
     * Callers start the migration only through this method, which hands the intent to
     * JobIntentService's queue.
     */
    public static void enqueue(Context context) {
        final Intent intent = new Intent(context, MigrationServiceJob.class);
        intent.setAction("action.DOWNLOAD_DATA");
        ComponentName componentName = new ComponentName(context, MigrationServiceJob.class);
        // Enqueue the migration work under job id 200
        enqueueWork(context, componentName, 200, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        // The Realm instance is opened on the worker thread that runs the job and is closed at the
        // end of this method.
        Realm realm = Realm.getDefaultInstance();

        // Loads every row of the old table into memory at once before converting.
        List<ItemFavoriteHistory> items = SQLite.select().from(ItemFavoriteHistory.class).queryList();
        List<ItemFavoriteHistoryRealm> histories = new ArrayList<>();
        for (ItemFavoriteHistory history : items) {
            ItemFavoriteHistoryRealm historyRealm = toRealmHistory(history);
            // Null rows convert to null and are skipped, so the list holds only real entries.
            if (historyRealm != null) {
                histories.add(historyRealm);
            }
        }
        // Each table is written in its own transaction, so the histories are committed before the
        // stores are read. insertOrUpdate overwrites an object whose primary key already exists
        // instead of adding a duplicate.
        realm.executeTransaction(realm1 -> insertHistories(histories, realm1));

        List<ItemFavoriteStore> items2 = SQLite.select().from(ItemFavoriteStore.class).queryList();
        List<ItemFavoriteStoreRealm> stores = new ArrayList<>();
        for (ItemFavoriteStore store : items2) {
            ItemFavoriteStoreRealm storeRealm = toRealmStore(store);
            if (storeRealm != null) {
                stores.add(storeRealm);
            }
        }
        realm.executeTransaction(realm1 -> insertStores(stores, realm1));

        realm.close();
    }

    /**
     * Takes the Realm passed into the transaction lambda, so the write runs inside that
     * transaction.
     */
    private static void insertHistories(List<ItemFavoriteHistoryRealm> histories, Realm realm) {
        realm.insertOrUpdate(histories);
    }

    private static void insertStores(List<ItemFavoriteStoreRealm> stores, Realm realm) {
        realm.insertOrUpdate(stores);
    }

    private static ItemFavoriteHistoryRealm toRealmHistory(ItemFavoriteHistory history) {
        if (history == null) {
            return null;
        }
        ItemFavoriteHistoryRealm realmItem = new ItemFavoriteHistoryRealm();
        realmItem.setId(history.getId());
        realmItem.setName(history.getName());
        realmItem.setImageUrl(history.getImageUrl());
        realmItem.setMinPrice(history.getMinPrice());
        realmItem.setMaxPrice(history.getMaxPrice());
        realmItem.setCurrency(history.getCurrency());
        realmItem.setCurrencySign(history.getCurrencySign());
        realmItem.setPriceDynamics(history.getPriceDynamics());
        // The nested store goes through the same converter, so a history without a store keeps a
        // null store.
        realmItem.setStore(toRealmStore(history.getStore()));
        realmItem.setLastSeen(history.getLastSeen());
        // Every migrated history entry gets this fixed site name; it is not read from the old row.
        realmItem.setSiteName("aliexpress");
        return realmItem;
    }

    /**
     * Copies the id, name, score and score mood. It returns null for a null store, which both
     * callers rely on.
     */
    private static ItemFavoriteStoreRealm toRealmStore(ItemFavoriteStore store) {
        if (store == null) {
            return null;
        }
        ItemFavoriteStoreRealm realmStore = new ItemFavoriteStoreRealm();
        realmStore.setId(store.getId());
        realmStore.setName(store.getName());
        realmStore.setScore(store.getScore());
        realmStore.setScoreMood(store.getScoreMood());
        return realmStore;
    }
}
