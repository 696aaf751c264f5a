/*
 * Mirrors the stored favorites, favorite history and showcase items into RxJava BehaviorSubjects
 * and runs writes against the same Realm database. One shared instance, built through getInstance,
 * queries each model class once and registers change listeners. These listeners push detached,
 * ordered copies of the whole list, plus sparse arrays of newly inserted positions. The write
 * methods pick an asynchronous transaction when the realm auto-refreshes and a blocking one
 * otherwise, and report async outcomes through a CompletableEmitter held in a field. Saves of
 * ItemFavoriteStoreRealm detach the full-list favorites listener until the transaction's success
 * or error callback reattaches it.
 */
package io.dordabex.android.network;

import android.util.SparseArray;

import io.dordabex.android.ServiceCallback;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.reactivex.CompletableEmitter;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class FavoriteSyncManager {

    /**
     * Set by the first getInstance call; later calls return it unchanged.
     */
    private static FavoriteSyncManager instance;

    // Item to observe
    private final RealmResults<ItemFavoriteRealm> favoriteResults;
    /**
     * Live query results are held as fields because Realm stops notifying listeners on results
     * that are no longer strongly referenced.
     */
    private final RealmResults<ItemFavoriteHistoryRealm> historyResults;
    private final RealmResults<ItemShowcaseRealm> showcaseResults;

    // Subjects that should emit changed favorites or histories
    private final io.reactivex.subjects.BehaviorSubject<SparseArray<ItemFavoriteRealm>> favoritesUpdates = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * These full-list subjects are package-visible, and as BehaviorSubjects they give a new
     * subscriber the latest list first.
     */
    final io.reactivex.subjects.BehaviorSubject<List<ItemFavoriteRealm>> favoritesSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<SparseArray<ItemFavoriteHistoryRealm>> historyUpdates = io.reactivex.subjects.BehaviorSubject.create();
    final io.reactivex.subjects.BehaviorSubject<List<ItemFavoriteHistoryRealm>> historySubject = io.reactivex.subjects.BehaviorSubject.create();
    private final io.reactivex.subjects.BehaviorSubject<SparseArray<ItemShowcaseRealm>> showcaseUpdates = io.reactivex.subjects.BehaviorSubject.create();
    final io.reactivex.subjects.BehaviorSubject<List<ItemShowcaseRealm>> showcaseSubject = io.reactivex.subjects.BehaviorSubject.create();

    private final io.reactivex.subjects.BehaviorSubject<Integer> countSubject = io.reactivex.subjects.BehaviorSubject.create();

    // Sparse arrays of items to emit
    private SparseArray<ItemFavoriteHistoryRealm> historyItems = new SparseArray<>();
    /**
     * The favorites path builds a fresh array for each change, but these two arrays live as long
     * as the object and are reused across emissions.
     */
    private SparseArray<ItemShowcaseRealm> showcaseItems = new SparseArray<>();

    // Callback notified when a write completes or fails
    private CompletableEmitter errorCallback;

    private Logger logger = Logger.create(FavoriteSyncManager.class.getSimpleName());

    // Local realm instance
    Realm realm;

    /**
     * Kept in a field so saveObject can remove and later re-add this exact listener instance; a
     * new lambda would be a different object and would not match on removal.
     */
    private OrderedRealmCollectionChangeListener<RealmResults<ItemFavoriteRealm>> favoriteChangeListener = new OrderedRealmCollectionChangeListener<RealmResults<ItemFavoriteRealm>>() {
        @Override
        public final void onChange(RealmResults<ItemFavoriteRealm> favorites, OrderedCollectionChangeSet changeSet) {
            // copyFromRealm detaches the objects so subscribers can read them off the realm's
            // thread, and sorting by timeCreated descending puts the newest favorite first.
            favoritesSubject.onNext(realm.copyFromRealm(favorites.sort("timeCreated", Sort.DESCENDING)));
        }
    };

    private FavoriteSyncManager(Realm realm) {
        this.realm = realm;
        // Add change listeners for Favorites and History collections
        this.favoriteResults = this.realm.where(ItemFavoriteRealm.class).findAll();
        this.favoriteResults.addChangeListener( favoriteChangeListener);

        // A second listener on the same results reports only insertions, while the field listener
        // above republishes the whole list.
        this.favoriteResults.addChangeListener((RealmResults<ItemFavoriteRealm> items, OrderedCollectionChangeSet changeSet) -> this.notifyFavoritesChanged(items, changeSet));

        this.historyResults = this.realm.where(ItemFavoriteHistoryRealm.class).findAll();
        this.historyResults.addChangeListener((items, changeSet) -> notifyHistoryChanged(items, changeSet));

        this.showcaseResults = this.realm.where(ItemShowcaseRealm.class).findAll();
        this.showcaseResults.addChangeListener((items, changeSet) -> notifyShowcaseChanged(items, changeSet));

    }

    /**
     * Reports only inserted rows, keyed by their position in items; for example, insertions [0, 3]
     * yield an array with keys 0 and 3. Deletions and modifications are ignored, and a null change
     * set emits nothing.
     */
    private void notifyFavoritesChanged(RealmResults items, OrderedCollectionChangeSet changeSet) {
        if (changeSet != null) {
            SparseArray<ItemFavoriteRealm> items23 = new SparseArray();
            for (int i : changeSet.getInsertions()) {
                // Entries that read back as null are skipped, so the array may hold fewer keys
                // than there were insertions.
                if (items.get(i) != null) {
                    items23.put(i, (ItemFavoriteRealm) items.get(i));
                }
            }
            // An empty array is not emitted, so subscribers only see changes with at least one
            // usable insertion.
            if (items23.size() != 0) {
                favoritesUpdates.onNext(items23);
            }
        }
    }

    private void notifyHistoryChanged(RealmResults items,
                                      OrderedCollectionChangeSet changeSet) {
        // The full list is published before the null check, so even a call without a change set
        // sends the history, with the newest lastSeen first.
        historySubject.onNext(this.realm.copyFromRealm(items.sort("lastSeen", Sort.DESCENDING)));

        if (changeSet != null) {
            for (int i : changeSet.getInsertions()) {
                // historyItems is not cleared, so each emission also carries earlier insertions,
                // and an insertion at an index already used replaces the old entry; insertions [0]
                // and then [0, 1] emit keys {0} and then {0, 1}. These entries are managed
                // objects, unlike the copied full list.
                this.historyItems.put(i, (ItemFavoriteHistoryRealm) items.get(i));
            }
            // Once any entry has been stored, this check stays true, so each later change set
            // re-emits the same array instance.
            if (this.historyItems.size() != 0) {
                this.historyUpdates.onNext(this.historyItems);
            }
        }
    }

    private void notifyShowcaseChanged(RealmResults items,
                                       OrderedCollectionChangeSet changeSet) {
        // The showcase emits its full list in stored order, so pages follow each other as loaded.
        showcaseSubject.onNext(this.realm.copyFromRealm(items));

        if (changeSet != null) {
            for (int i : changeSet.getInsertions()) {
                // Uses the same accumulating pattern as the history array: keys are insertion
                // positions, and entries persist between changes.
                this.showcaseItems.put(i, (ItemShowcaseRealm) items.get(i));
            }
            if (this.showcaseItems.size() != 0) {
                this.showcaseUpdates.onNext(this.showcaseItems);
            }
        }
    }

    /**
     * The realm and callback are used only on the first call, which builds the instance on that
     * realm and passes it to callback.call; later calls ignore both arguments.
     */
    public static FavoriteSyncManager getInstance(ServiceCallback callback, Realm realm) {
        if (instance == null) {
            instance = new FavoriteSyncManager(realm);
            callback.call(instance);
        }
        return instance;
    }

    /**
     * The emitter goes into the field shared by every write method, and the async callbacks signal
     * whichever emitter that field holds when they run.
     */
    public final <T extends RealmObject> void saveObject(T obj, final CompletableEmitter errorSubject) {
        this.errorCallback = errorSubject;
        // Auto-refresh is on for Looper threads, where Realm can deliver the async transaction
        // callbacks; otherwise the write runs as a blocking transaction on the calling thread.
        if (realm.isAutoRefresh()) {
            if ((obj instanceof ItemFavoriteStoreRealm)) {
                // Detach the favorites listener while the transaction runs; it is attached again when it finishes
                favoriteResults.removeChangeListener(favoriteChangeListener);
            }
            // The write runs on a background realm passed in as transactionRealm, and the success
            // and error callbacks run back on this thread.
            realm.executeTransactionAsync(transactionRealm -> FavoriteSyncManager.writeObject(obj, transactionRealm),
                    () -> FavoriteSyncManager.this.onSaveComplete(obj),
                    error -> FavoriteSyncManager.this.onSaveError(obj, error));
        }
        else {
            realm.executeTransaction(transactionRealm -> FavoriteSyncManager.writeObjectSync(obj, transactionRealm));
        }
    }


    /**
     * insertOrUpdate updates the stored object whose primary key matches obj and inserts obj when
     * none matches.
     */
    private static void writeObject(RealmObject obj, Realm realm) {
        realm.insertOrUpdate(obj);
    }

    /**
     * Both outcomes re-add the favorites listener for store objects, matching the removal in
     * saveObject.
     */
    private void onSaveComplete(RealmObject obj) {
        errorCallback.onComplete();
        if ((obj instanceof ItemFavoriteStoreRealm)) {
            favoriteResults.addChangeListener(favoriteChangeListener);
        }
    }

    private void onSaveError(RealmObject obj, Throwable error) {
        errorCallback.onError((error));
        if ((obj instanceof ItemFavoriteStoreRealm)) {
            favoriteResults.addChangeListener(favoriteChangeListener);
        }
    }

    private static void writeObjectSync(RealmObject obj, Realm realm) {
        realm.insertOrUpdate(obj);
    }

    public final void saveObjects(List<? extends RealmObject> results, Realm realm, final CompletableEmitter errorSubject) {
        this.errorCallback = errorSubject;
        // This follows the same two-path pattern as saveObject, but it runs on the realm passed
        // in rather than the field, and it leaves the favorites listener attached.
        if (realm.isAutoRefresh()) {
            // The list is written on the background transactionRealm; the realm passed in only
            // schedules the transaction and receives its callbacks.
            realm.executeTransactionAsync(transactionRealm -> FavoriteSyncManager.writeObjectList(results, transactionRealm),
                    () -> FavoriteSyncManager.this.onObjectsSaved(),
                    error -> FavoriteSyncManager.this.onObjectsSaveError(error));
            return;
        }
        realm.executeTransaction(transactionRealm -> FavoriteSyncManager.writeObjectListSync(results, transactionRealm));
    }


    /**
     * The whole list is written in one call inside the transaction, so a failed transaction stores
     * none of it.
     */
    private static void writeObjectList(List list, Realm realm) {
        realm.insertOrUpdate(list);
    }

    private void onObjectsSaved() {
        errorCallback.onComplete();
    }

    private void onObjectsSaveError(Throwable error) {
        errorCallback.onError((error));
    }

    private static void writeObjectListSync(List list, Realm realm) {
        realm.insertOrUpdate(list);
    }

    public final void removeAllOfClass(final Class<? extends RealmObject> clazz, Realm realm, final CompletableEmitter errorSubject) {
        this.errorCallback = errorSubject;
        if (realm.isAutoRefresh()) {
            realm.executeTransactionAsync(transactionRealm -> deleteAllOfClass(clazz, transactionRealm),
                    () -> FavoriteSyncManager.this.onClassDeleted(),
                    error -> FavoriteSyncManager.this.onClassDeleteError(error));
            return;
        }
        realm.executeTransaction(transactionRealm -> FavoriteSyncManager.deleteAllOfClassSync(clazz, transactionRealm));
    }

    /**
     * The query runs on the transaction's own realm because results from another thread's realm
     * cannot be used inside this background transaction.
     */
    private static void deleteAllOfClass(Class clazz, Realm realm) {
        RealmResults<? extends RealmObject> result = realm.where(clazz).findAll();
        // deleteAllFromRealm needs the open write transaction that the caller's transaction
        // provides, and an empty result deletes nothing.
        result.deleteAllFromRealm();
    }

    private void onClassDeleted() {
        errorCallback.onComplete();
    }

    private void onClassDeleteError(Throwable error) {
        errorCallback.onError((error));
    }

    private static void deleteAllOfClassSync(Class clazz, Realm realm) {
        RealmResults<? extends RealmObject> result = realm.where(clazz).findAll();
        result.deleteAllFromRealm();
    }

    /**
     * Enables or disables push notifications for all favorites
     *
     * @param enabled       whether push notifications should be enabled
     * @param realm         actual realm instance
     * @param errorCallback callback notified when the update completes or fails
     */
    public final void setPushEnabledForAll(boolean enabled, Realm realm, final CompletableEmitter errorCallback) {
        this.errorCallback = errorCallback;
        if (realm.isAutoRefresh()) {
            realm.executeTransactionAsync(transactionRealm -> applyPushEnabledAsync(enabled, transactionRealm),
                    () -> FavoriteSyncManager.this.onPushUpdated(),
                    error -> FavoriteSyncManager.this.onPushUpdateError(error));
            return;
        }
        realm.executeTransaction(transactionRealm -> applyPushEnabled(enabled, transactionRealm));
    }


    /**
     * Each favorite is re-queried inside the transaction before its flag is set; with no stored
     * favorites, the loop does nothing.
     */
    private static void applyPushEnabledAsync(boolean enabled, Realm realm) {
        RealmResults<ItemFavoriteRealm> latestFavorites = realm.where(ItemFavoriteRealm.class).findAll();
        for (int i = 0; i < latestFavorites.size(); i++) {
            ItemFavoriteRealm favoriteRealm = latestFavorites.get(i);
            favoriteRealm.setPushEnabled(enabled);
        }
    }

    private void onPushUpdated() {
        errorCallback.onComplete();
    }

    private void onPushUpdateError(Throwable error) {
        errorCallback.onError((error));
    }

    /**
     * Runs the same loop as the async variant, but on the caller's thread inside a blocking
     * transaction.
     */
    private static void applyPushEnabled(boolean enabled, Realm realm) {
        RealmResults<ItemFavoriteRealm> latestFavorites = realm.where(ItemFavoriteRealm.class).findAll();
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
    public static void replaceAllObjects(Class<? extends RealmObject> clazz, List<? extends RealmObject> results) {
        // Opens its own default realm rather than using the shared field, so this static method
        // needs no instance, and it closes that realm at the end.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Delete and insert share one transaction, so observers see a single change; for example,
        // replacing 3 stored items with 2 leaves just those 2.
        realm.where(clazz).findAll().deleteAllFromRealm();
        realm.insertOrUpdate(results);
        realm.commitTransaction();
        realm.close();
    }
}
