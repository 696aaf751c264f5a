package io.dordabex.android.network;

import android.util.SparseArray;

import io.dordabex.android.ServiceCallback;
import io.dordabex.android.common.utils.Logger2;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.reactivex.f;
import io.realm.Sort;
import io.realm.ae;
import io.realm.ai;
import io.realm.s;
import io.realm.t;
import io.realm.w;

import java.util.List;

public class FavoriteSyncManager {

    private static FavoriteSyncManager instance;

    // Item to observe
    private final ai<ItemFavoriteRealm> favoriteResults;
    private final ai<ItemFavoriteHistoryRealm> historyResults;

    // Subjects that should emit changed favorites or histories
    private final io.reactivex.subjects.a_2<SparseArray<ItemFavoriteRealm>> favoritesUpdates = io.reactivex.subjects.a_2.d();
    final io.reactivex.subjects.a_2<List<ItemFavoriteRealm>> favoritesSubject = io.reactivex.subjects.a_2.d();
    private final io.reactivex.subjects.a_2<SparseArray<ItemFavoriteHistoryRealm>> historyUpdates = io.reactivex.subjects.a_2.d();
    final io.reactivex.subjects.a_2<List<ItemFavoriteHistoryRealm>> historySubject = io.reactivex.subjects.a_2.d();
    private final io.reactivex.subjects.a_2<SparseArray<ItemShowcaseRealm>> showcaseUpdates = io.reactivex.subjects.a_2.d();
    final io.reactivex.subjects.a_2<List<ItemShowcaseRealm>> showcaseSubject = io.reactivex.subjects.a_2.d();

    private final io.reactivex.subjects.a_2<Integer> countSubject = io.reactivex.subjects.a_2.d();

    // Sparse arrays of items to emit
    private SparseArray<ItemFavoriteHistoryRealm> historyItems = new SparseArray<>();
    private SparseArray<ItemShowcaseRealm> showcaseItems = new SparseArray<>();

    // Callback notified when a write completes or fails
    private f<String> errorCallback;

    private Logger2 logger = Logger2.create(FavoriteSyncManager.class.getSimpleName());

    // Local realm instance
    w realm;

    private t<ai<ItemFavoriteRealm>> favoriteChangeListener = new t<ai<ItemFavoriteRealm>>() {
        @Override
        public final void onChange(ai<ItemFavoriteRealm> favorites, s changeSet) {
            // Every change re-emits the whole favorites collection sorted newest first by
            // timeCreated, so subscribers get a complete list rather than a diff.
            favoritesSubject.onNext(realm.b(favorites.a("timeCreated", Sort.DESCENDING)));
        }
    };

    private FavoriteSyncManager(w realm) {
        this.realm = realm;
        // Add change listeners for Favorites and History collections
        this.favoriteResults = this.realm.a(ItemFavoriteRealm.class).a();
        this.favoriteResults.a( favoriteChangeListener);

        // This second listener runs alongside favoriteChangeListener and only feeds per-position
        // updates into favoritesUpdates.
        this.favoriteResults.a((ai<ItemFavoriteRealm> items, s changeSet) -> this.notifyFavoritesChanged(items, changeSet));

        this.historyResults = this.realm.a(ItemFavoriteHistoryRealm.class).a();
        this.historyResults.a((items, changeSet) -> notifyHistoryChanged(items, changeSet));

    }

    private void notifyFavoritesChanged(ai items, s changeSet) {
        // A null change set means there is nothing to diff, so no partial update is emitted; the
        // full sorted list still goes out through favoriteChangeListener.
        if (changeSet != null) {
            // A fresh array is built on every change, so each favoritesUpdates emission holds only
            // the positions from this change set that still resolve to an item; an empty result is
            // not emitted.
            SparseArray<ItemFavoriteRealm> items23 = new SparseArray();
            for (int i : changeSet.a()) {
                if (items.get(i) != null) {
                    items23.put(i, (ItemFavoriteRealm) items.get(i));
                }
            }
            if (items23.size() != 0) {
                favoritesUpdates.onNext(items23);
            }
        }
    }

    private void notifyHistoryChanged(ai items,
                                      s changeSet) {
        // Unlike favorites, history emits its full list on every change, sorted by lastSeen with
        // the newest first, before any per-position update.
        historySubject.onNext(this.realm.b(items.a("lastSeen", Sort.DESCENDING)));

        if (changeSet != null) {
            // Entries are put into the shared historyItems field, which is never cleared, so each
            // emission also carries the positions from earlier change sets, and a later change at
            // the same position overwrites the earlier one.
            for (int i : changeSet.a()) {
                this.historyItems.put(i, (ItemFavoriteHistoryRealm) items.get(i));
            }
            if (this.historyItems.size() != 0) {
                this.historyUpdates.onNext(this.historyItems);
            }
        }
    }

    /**
     * Only the first call creates the instance and fires the callback. Later calls ignore both
     * arguments and return the existing manager, even when a different realm is passed.
     */
    public static FavoriteSyncManager getInstance(ServiceCallback callback, w realm) {
        if (instance == null) {
            instance = new FavoriteSyncManager(realm);
            callback.call(instance);
        }
        return instance;
    }

    public final <T extends ae> void removeObject(T obj, final f<String> errorSubject) {
        // Every write method overwrites errorCallback, so if two writes overlap, both report to
        // the callback of the one started last.
        this.errorCallback = errorSubject;
        // The first branch writes with completion and error callbacks. The other branch writes
        // with none, so errorCallback is never notified there.
        if (realm.a()) {
            if ((obj instanceof ItemFavoriteStoreRealm)) {
                // Detach the favorites listener while the transaction runs; it is attached again when it finishes
                favoriteResults.a((Object) favoriteChangeListener);
                favoriteResults.e.b(favoriteResults, favoriteChangeListener);
            }
            realm.a(transactionRealm -> FavoriteSyncManager.deleteObject(obj, transactionRealm),
                    () -> FavoriteSyncManager.this.onRemoveComplete(obj),
                    error -> FavoriteSyncManager.this.onRemoveError(obj, error));
        }
        else {
            realm.a(transactionRealm -> FavoriteSyncManager.deleteObjectSync(obj, transactionRealm));
        }
    }


    private static void deleteObject(ae obj, w realm) {
        realm.c(obj);
    }

    private void onRemoveComplete(ae obj) {
        errorCallback.a();
        if ((obj instanceof ItemFavoriteStoreRealm)) {
            favoriteResults.a(favoriteChangeListener);
        }
    }

    private void onRemoveError(ae obj, Throwable error) {
        errorCallback.a((error));
        if ((obj instanceof ItemFavoriteStoreRealm)) {
            favoriteResults.a(favoriteChangeListener);
        }
    }

    private static void deleteObjectSync(ae obj, w realm) {
        realm.c(obj);
    }

    public final void removeObjects(List<? extends ae> results, w realm, final f<String> errorSubject) {
        this.errorCallback = errorSubject;
        // This follows the same two-path pattern as removeObject, but it runs on the realm passed
        // in rather than the field, and it leaves the favorites listener attached.
        if (realm.a()) {
            realm.a(transactionRealm -> FavoriteSyncManager.deleteObjectList(results, transactionRealm),
                    () -> FavoriteSyncManager.this.onObjectsDeleted(),
                    error -> FavoriteSyncManager.this.onObjectsDeleteError(error));
            return;
        }
        realm.a(transactionRealm -> FavoriteSyncManager.deleteObjectListSync(results, transactionRealm));
    }


    private static void deleteObjectList(List list, w realm) {
        realm.a(list);
    }

    private void onObjectsDeleted() {
        errorCallback.a();
    }

    private void onObjectsDeleteError(Throwable error) {
        errorCallback.a((error));
    }

    private static void deleteObjectListSync(List list, w realm) {
        realm.a(list);
    }

    public final void removeAllOfClass(final Class<? extends ae> clazz, w realm, final f<String> errorSubject) {
        this.errorCallback = errorSubject;
        if (realm.a()) {
            realm.a(transactionRealm -> deleteAllOfClass(clazz, transactionRealm),
                    () -> FavoriteSyncManager.this.onClassDeleted(),
                    error -> FavoriteSyncManager.this.onClassDeleteError(error));
            return;
        }
        realm.a(transactionRealm -> FavoriteSyncManager.deleteAllOfClassSync(clazz, transactionRealm));
    }

    private static void deleteAllOfClass(Class clazz, w realm) {
        // All stored objects of clazz are queried inside the transaction and then removed
        // together.
        ai<? extends ae> result = realm.a(clazz).a();
        result.a();
    }

    private void onClassDeleted() {
        errorCallback.a();
    }

    private void onClassDeleteError(Throwable error) {
        errorCallback.a((error));
    }

    private static void deleteAllOfClassSync(Class clazz, w realm) {
        ai<? extends ae> result = realm.a(clazz).a();
        result.a();
    }

    /**
     * Enables or disables push notifications for all favorites
     *
     * @param enabled       whether push notifications should be enabled
     * @param realm         actual realm instance
     * @param errorCallback callback notified when the update completes or fails
     */
    public final void setPushEnabledForAll(boolean enabled, w realm, final f<String> errorCallback) {
        this.errorCallback = errorCallback;
        if (realm.a()) {
            realm.a(transactionRealm -> applyPushEnabledAsync(enabled, transactionRealm),
                    () -> FavoriteSyncManager.this.onPushUpdated(),
                    error -> FavoriteSyncManager.this.onPushUpdateError(error));
            return;
        }
        realm.a(transactionRealm -> applyPushEnabled(enabled, transactionRealm));
    }


    private static void applyPushEnabledAsync(boolean enabled, w realm) {
        // Favorites are read again inside the transaction, so every stored favorite is updated,
        // including ones added after the call was made.
        ai<ItemFavoriteRealm> latestFavorites = realm.a(ItemFavoriteRealm.class).a();
        for (int i = 0; i < latestFavorites.size(); i++) {
            ItemFavoriteRealm favoriteRealm = latestFavorites.get(i);
            favoriteRealm.setPushEnabled(enabled);
        }
    }

    private void onPushUpdated() {
        errorCallback.a();
    }

    private void onPushUpdateError(Throwable error) {
        errorCallback.a((error));
    }

    private static void applyPushEnabled(boolean enabled, w realm) {
        ai<ItemFavoriteRealm> latestFavorites = realm.a(ItemFavoriteRealm.class).a();
        for (int i = 0; i < latestFavorites.size(); i++) {
            ItemFavoriteRealm favoriteRealm = latestFavorites.get(i);
            favoriteRealm.setPushEnabled(enabled);
        }
    }


    /**
     * Replaces all objects of the given class by new ones
     *
     * @param clazz   class whose stored objects are cleared
     * @param results objects written in their place
     */
    public static void replaceAllObjects(Class<? extends ae> clazz, List<? extends ae> results) {
        // This uses its own realm instance instead of the manager's, so it can run without
        // getInstance having been called. The instance is closed again at the end.
        w realm = w.m();
        // The clear and the insert share one transaction, so observers never see the class empty
        // between the two steps.
        realm.c();
        realm.a(clazz).a().a();
        realm.a(results);
        realm.d();
        realm.close();
    }
}
