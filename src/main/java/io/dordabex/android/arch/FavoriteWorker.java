/*
 * Adds or removes a product in the user's favorites through the API as a WorkManager job.
 * enqueueAddItem and enqueueDeleteItem pack the ids and options into input Data under
 * class-prefixed keys and enqueue one unique request per product. doWork injects its dependencies,
 * reads the Data back, and uses the add or delete flag to choose which API call to subscribe to.
 * The observer callbacks write the shared result field, log analytics, update local storage
 * through ProductRepository, and set output Data naming the operation that succeeded; doWork then
 * returns that field.
 */
package io.dordabex.android.arch;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.impl.WorkManagerImpl;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FavoriteWorker extends Worker {

    /**
     * Keys are the class's simple name plus a suffix, for example "FavoriteWorker.product_id".
     * addItemKey and deleteItemKey double as output keys, and productIdKey also prefixes the
     * unique work name.
     */
    public static final String addItemKey = FavoriteWorker.class.getSimpleName() + ".add_item";
    public static final String deleteItemKey = FavoriteWorker.class.getSimpleName() + ".delete_item";
    public static final String productIdKey = FavoriteWorker.class.getSimpleName() + ".product_id";
    private static final String warehouseIdKey = FavoriteWorker.class.getSimpleName() + ".warehouse_id";
    private static final String siteIdKey = FavoriteWorker.class.getSimpleName() + ".site_id";
    private static final String siteRegionKey = FavoriteWorker.class.getSimpleName() + ".site_region";
    private static final String isPushEnabledKey = FavoriteWorker.class.getSimpleName() + ".is_push_enable";
    private static final String isPriceLimitEnabledKey = FavoriteWorker.class.getSimpleName() + ".is_price_limit_enable";
    private static final String priceLimitKey = FavoriteWorker.class.getSimpleName() + ".price_limit";
    private static final String priceLimitCurrencyKey = FavoriteWorker.class.getSimpleName() + ".price_limit_currency";

    private static Logger logger = Logger.Companion.create(FavoriteWorker.class.getSimpleName());

    /**
     * The push flag is always stored as true. priceLimit and priceLimitCurrency are passed through
     * as given, whether or not isPriceLimitEnabled is set.
     */
    public static void enqueueAddItem(String siteId, String productId, String warehouseId, String siteRegion, boolean isPriceLimitEnabled, double priceLimit, String priceLimitCurrency) {
        Logger.verbose("startWorker");
        Data.Builder dataBuilder = new Data.Builder()
                .putString(productIdKey, productId)
                .putString(warehouseIdKey, warehouseId)
                .putString(siteIdKey, siteId)
                .putString(siteRegionKey, siteRegion)
                .putBoolean(isPushEnabledKey, true)
                .putBoolean(isPriceLimitEnabledKey, isPriceLimitEnabled)
                .putDouble(priceLimitKey, priceLimit)
                .putString(priceLimitCurrencyKey, priceLimitCurrency);

        // Both operation flags are written, so doWork sees add as true and delete as false and
        // takes the add branch.
        dataBuilder
                .putBoolean(addItemKey, true)
                .putBoolean(deleteItemKey, false);

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FavoriteWorker.class)
                .setInputData(dataBuilder.build())
                .build();

        // Unique work is named productIdKey + productId, for example "FavoriteWorker.product_id42"
        // for id "42". REPLACE cancels any pending add or delete for that product in favor of this
        // request, so the latest action wins.
        WorkManagerImpl.getInstance()
                .beginUniqueWork(productIdKey + productId, ExistingWorkPolicy.REPLACE, request)
                .enqueue();
    }

    /**
     * Only the three ids are stored, and the delete branch of doWork reads no other input. Because
     * this uses the same unique name as enqueueAddItem, a delete replaces a pending add for the
     * same product.
     */
    public static void enqueueDeleteItem(String productId, String warehouseId, String siteId) {
        Logger.verbose("startWorker");
        Data.Builder dataBuilder = new Data.Builder()
                .putString(productIdKey, productId)
                .putString(warehouseIdKey, warehouseId)
                .putString(siteIdKey, siteId);

        dataBuilder
                .putBoolean(deleteItemKey, true)
                .putBoolean(addItemKey, false);

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FavoriteWorker.class)
                .setInputData(dataBuilder.build())
                .build();

        WorkManagerImpl.getInstance()
                .beginUniqueWork(productIdKey + productId, ExistingWorkPolicy.REPLACE, request)
                .enqueue();
    }

    /**
     * These injected fields stay unset until doWork calls the application component's inject.
     */
    @Inject public CompositeDisposable disposables;
    @Inject public SharedSystem preferences;

    @Inject
    public ProductRepository api;

    /**
     * Written from the observer callbacks and read at the end of doWork as the returned result.
     */
    WorkerResult result;

    @Override
    public final WorkerResult doWork() {
        ((App) getApplicationContext()).appComponent.inject(this);
        // Each id reads as null when its key is absent, and is passed to the API call as it is.
        String productId = getInputData().getString(productIdKey, null);
        String warehouseId = getInputData().getString(warehouseIdKey, null);
        String siteId = getInputData().getString(siteIdKey, null);

        // The event is gated by isFirstConversionDone on the same key that markFirstConversion
        // then records. The null check on siteId comes before equalsIgnoreCase, which matches any
        // letter case. This runs before the add request is made, whatever that request's outcome.
        if (getInputData().getBoolean(addItemKey, false)) {
            if (!preferences.isFirstConversionDone("first_add_to_favorites_ali") && siteId != null && siteId.equalsIgnoreCase("aliexpress")) {
                Logger.verbose("FirstKey first_add_to_favorites_ali");
                preferences.markFirstConversion("first_add_to_favorites_ali");
                AnalyticsUtils.Companion.logEvent(getApplicationContext(), "first_add_to_favorites_ali", null);
            }
        }

        Logger.verbose("doWork 1 " + Thread.currentThread().getName());
        // Add takes precedence when both flags are set. If neither flag is set, no request is made
        // and result is returned as it stands.
        if (getInputData().getBoolean(addItemKey, false)) {
            String siteRegin = getInputData().getString(siteRegionKey, null);
            boolean isPushEnabled = getInputData().getBoolean(isPushEnabledKey, false);
            boolean isPriceLimitEnabled = getInputData().getBoolean(isPriceLimitEnabledKey, false);
            // Absent keys fall back to false, false and 0.0 here, and to null for the currency
            // below.
            double priceLimit = getInputData().getDouble(priceLimitKey, 0d);

            String priceLimitCurrency = getInputData().getString(priceLimitCurrencyKey, null);

            disposables.add(api.apiService.addFavorite(new FavoriteModelRequest(
                    siteId,
                    productId,
                    warehouseId,
                    siteRegin,
                    isPushEnabled,
                    isPriceLimitEnabled,
                    priceLimit,
                    priceLimitCurrency))
                    .subscribeWith(new NetworkDisposableObserver<Response<ItemFavoriteRealm>>() {
                        @Override
                        public void onSuccessful(Response<ItemFavoriteRealm> response) {
                            final ItemFavoriteRealm item = response.body();
                            // Success needs both a 2xx status and a non-null body; a 2xx response
                            // with no body counts as FAILURE.
                            if (response.isSuccessful() && item != null) {
                                result = WorkerResult.SUCCESS;
                                // The shop id, read from the item with a fresh Gson instance, is
                                // passed as the event's extra parameter.
                                AnalyticsUtils.Companion.logEvent(getApplicationContext(), "add_to_favorites_event", item.getShopId(new Gson()));
                                // On success the returned item is saved locally, and the worker
                                // output reports that an add happened.
                                ProductRepository.saveObjectSync(item);
                                setOutputData(new Data.Builder().putBoolean(addItemKey, true).build());
                            } else {
                                result = WorkerResult.FAILURE;
                            }
                        }

                        @Override
                        public void onGlobalError(int code, String message) {
                            // Any error reported through this callback maps to FAILURE, whatever
                            // its code.
                            result = WorkerResult.FAILURE;
                        }
                    }));
        } else if (getInputData().getBoolean(deleteItemKey, false)) {
            disposables.add(api.apiService.deleteFavorite(productId, siteId, warehouseId)
                    .subscribeWith(new NetworkDisposableObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSuccessful(Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                result = WorkerResult.SUCCESS;
                                AnalyticsUtils.Companion.logEvent(getApplicationContext(), "delete_from_favorites_event", null);

                                // TextUtils.isEmpty is true for both null and "". The local entry
                                // is therefore removed only for a non-empty productId, although
                                // the API delete has already succeeded.
                                if (!TextUtils.isEmpty(productId)) {
                                    ProductRepository.removeFavorite(productId);
                                }
                                setOutputData(new Data.Builder().putBoolean(deleteItemKey, true).build());
                            } else {
                                result = WorkerResult.FAILURE;
                            }
                        }

                        @Override
                        public void onGlobalError(int code, String message) {
                            result = WorkerResult.FAILURE;
                        }
                    }));
        }
        Logger.verbose("doWork 2 " + Thread.currentThread().getName());
        // Returns whichever value the callbacks have written to result by this point.
        return result;
    }
}
