/*
 * Loads one page of showcase products as a WorkManager job and stores it in Realm.
 * enqueueShowcaseLoad packs the paging cursor, the category and a clear flag into input Data.
 * doWork injects its dependencies, opens a Realm instance and subscribes to the showcase API call.
 * On a successful response it marks each item as new or favorite and then writes the page in a
 * transaction. The callbacks set the shared result field and the output Data, and doWork closes
 * the Realm and returns that field.
 */
package io.dordabex.android.arch;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.impl.WorkManagerImpl;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import retrofit2.Response;

public class ShowcaseWorker extends Worker {

    /**
     * Input keys carry the class's simple name as a prefix; the output keys are plain literals set
     * in the success callback.
     */
    private final static String lastIdKey = ShowcaseWorker.class.getSimpleName() + ".last_id";
    private static final String categoryIdKey = ShowcaseWorker.class.getSimpleName() + ".category_id";
    private final static String clearDatabaseKey = ShowcaseWorker.class.getSimpleName() + ".clear_database";

    private static Logger logger = Logger.create(ShowcaseWorker.class.getSimpleName());

    /**
     * Every load shares the fixed unique name "worker_tag" with REPLACE, so a new load for any
     * category or page replaces one that is still pending.
     */
    public static void enqueueShowcaseLoad(String lastId, String categoryId, boolean clearDatabase) {
        Data data = new Data.Builder()
                .putString(lastIdKey, lastId)
                .putString(categoryIdKey, categoryId)
                .putBoolean(clearDatabaseKey, clearDatabase)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ShowcaseWorker.class)
                .setInputData(data)
                .build();

        WorkManagerImpl.getInstance()
                .beginUniqueWork("worker_tag",
                        ExistingWorkPolicy.REPLACE, request)
                .enqueue();
    }

    @Inject public CompositeDisposable disposables;

    @Inject public SharedSystem preferences;

    @Inject
    public ProductRepository api;

    /**
     * Set only by the observer callbacks and returned at the end of doWork.
     */
    private WorkerResult result;

    @Override
    public final WorkerResult doWork() {

        logger.verbose("onStart " + Thread.currentThread().getName());
        ((App) getApplicationContext()).appComponent.inject(this);
        // Opened on the worker's thread. The success callback reads favorites and runs its
        // transaction on this instance, which doWork closes before returning.
        Realm realm = Realm.getDefaultInstance();


        // A null lastId marks the first page. It is sent as the cursor and, together with
        // clearDatabase, decides whether stored items are cleared.
        String lastId = getInputData().getString(lastIdKey, null);
        String categoryId = getInputData().getString(categoryIdKey, null);
        boolean clearDatabase = getInputData().getBoolean(clearDatabaseKey, false);

        disposables.add(api.apiService.getShowcaseProducts(categoryId, lastId)
                .subscribeWith(new NetworkDisposableObserver<Response<ArrayList<ItemShowcaseRealm>>>() {
                    @Override
                    public void onSuccessful(Response<ArrayList<ItemShowcaseRealm>> response) {
                        logger.verbose("onSuccess " + Thread.currentThread().getName());
                        if (response.isSuccessful() && response.body() != null) {
                            result = WorkerResult.SUCCESS;
                            ArrayList<ItemShowcaseRealm> dataList = response.body();

                            // Flagging is skipped for an empty page, but the transaction below
                            // still runs, so an empty first page clears the stored showcase and
                            // stores nothing.
                            if (dataList != null && dataList.size() != 0 ) {

                                // With no preferences or no saved time, the threshold stays 0, so
                                // every item with a positive publish time is new. The comparison
                                // is strict: with a last open at 1000, an item published at 1500
                                // is new and one published at 1000 is not.
                                long timeLastOpenShowcase = 0;
                                SharedPreferences prefEditorSystem = preferences.getPrefs();

                                if (prefEditorSystem != null) {
                                    timeLastOpenShowcase = prefEditorSystem.getLong("open_showcase_last_time", 0);
                                }

                                // Each item's productId is compared with every favorite's id until
                                // the first match, so the cost is the number of items times the
                                // number of favorites.
                                List<ItemFavoriteRealm> favslist = ProductRepository.getFavorites(realm);
                                ItemFavoriteRealm tempfavor;
                                for (int j = 0; j < dataList.size(); j++) {
                                    dataList.get(j).setNew(dataList.get(j).getTimePublished() > timeLastOpenShowcase);
                                    boolean flag = false;                // проверка избр
                                    for (int k = 0; k < favslist.size(); k++) {
                                        tempfavor = favslist.get(k);
                                        if (tempfavor.getId().equals(dataList.get(j).getProductId())) {
                                            flag = true;
                                            break;
                                        }
                                    }

                                    dataList.get(j).setFavorite(flag);
                                }
                            }

                            // The page is stored; a first page (no lastId) or clearDatabase clears the stored showcase
                            // first, later pages are added to it. FavoriteSyncManager hands it to its subscribers.
                            realm.executeTransaction(transactionRealm -> {
                                if (clearDatabase || lastId == null) {
                                    transactionRealm.where(ItemShowcaseRealm.class).findAll().deleteAllFromRealm();
                                }
                                transactionRealm.insertOrUpdate(dataList);
                            });

                            // An empty page sets output_all_data_loaded to true. output_load_time
                            // is the current time in milliseconds.
                            setOutputData(new Data.Builder()
                                    .putBoolean("output_all_data_loaded", dataList == null || dataList.size() == 0)
                                    .putLong("output_load_time", DateTime.now().getMillis())
                                    .build());
                        } else {
                            // A non-2xx status or a null body counts as FAILURE, and nothing is
                            // stored.
                            result = WorkerResult.FAILURE;
                        }
                    }

                    @Override
                    public void onGlobalError(int code, String message) {
                        logger.verbose("onError " + Thread.currentThread().getName());
                        result = WorkerResult.FAILURE;
                    }
                }));

        realm.close();

        logger.verbose("onFinish " + Thread.currentThread().getName());
        return result;
    }
}
