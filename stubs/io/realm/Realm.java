// Stand-in for Realm (io.realm), which is not served for the JVM: one handle on the shared object store of a configuration (queries, transactions, copies in and out).
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final RealmAsyncTask DONE = new RealmAsyncTask() {
    };

    final RealmStore store;
    private final boolean autoRefresh = Looper.myLooper() != null;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        // In Realm, Realm.init alone sets a default configuration; here setDefaultConfiguration
        // must be called too.
        if (configuration == null) throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration(...)` first.");
        return new Realm(RealmStore.open(configuration));
    }

    /** True on a thread with a Looper: there the change listeners are called. */
    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.writeLock.isHeldByCurrentThread()) cancelTransaction();
            throw e;
        }
    }

    /** Runs the transaction at once on this thread, then calls onSuccess, or onError with what it threw. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // Realm runs it on a background thread instead.
        try {
            executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            if (onError != null) onError.onError(e);
            return DONE;
        }
        if (onSuccess != null) onSuccess.onSuccess();
        return DONE;
    }

    public void insertOrUpdate(RealmModel object) {
        store.upsert(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) store.upsert(object);
    }

    /** A detached deep copy: changing it changes nothing stored. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        synchronized (store) {
            return RealmStore.detach(realmObject);
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E realmObject : realmObjects) copies.add(RealmStore.detach(realmObject));
        }
        return copies;
    }

    /** Results of this instance stop calling their listeners. */
    @Override
    public void close() {
        // The instance stays usable after close; Realm throws IllegalStateException on later use.
        store.observed.removeIf(results -> results.query.realm == this);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
