/*
 * Holds the static factory methods called by the ServiceModule-backed providers. Several build a
 * new object per call, and any sharing comes from the DoubleCheck wrappers in DaggerAppComponent.
 * The repository path is circular: provideProductRepository hands getInstance a callback that
 * routes the new repository back through App's component for field injection, which in turn reads
 * other providers of that component.
 */
package io.dordabex.android.di;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.FavoriteSyncManager;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

public class ServiceModule {

    private static Logger logger = Logger.create(ServiceModule.class.getSimpleName());

    static SharedSystem provideSharedSystem(final Context context) {
        return new SharedSystem(context);
    }

    static ProductRepository provideProductRepository(final Context context) {
        return ProductRepository.getInstance(repository -> injectRepository(context, repository));
    }

    static CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    static Realm provideRealm() {
        // Each call opens a new Realm on the calling thread.
        return Realm.getDefaultInstance();
    }

    static FavoriteSyncManager provideFavoriteSyncManager(Context context) {
        // Realm.getDefaultInstance() is evaluated as an argument before getInstance runs, so each
        // call obtains a Realm on the calling thread.
        return FavoriteSyncManager.getInstance(manager -> onFavoriteSyncManagerCreated(context, manager), Realm.getDefaultInstance());
    }

    static SchedulerProvider provideSchedulerProvider() {
        return SchedulerProvider.Companion.getInstance();
    }

    /**
     * The context must be the App instance, or the cast throws ClassCastException, and its
     * appComponent must already be set, or inject throws NullPointerException.
     */
    private static void injectRepository(final Context context, final ProductRepository client) {
        final App app = (App) context;
        app.appComponent.inject(client);
    }

    private static void onFavoriteSyncManagerCreated(final Context context, final FavoriteSyncManager service) {
        // Nothing to do once the sync manager has been created.
    }
}
