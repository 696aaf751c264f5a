/*
 * Serves as the app's single entry point for product, favorite, history, shop and account data. It
 * combines Realm storage, the ApiService network calls and SharedSystem preferences. Network calls
 * subscribe on the io scheduler and deliver on the main thread. Local writes either run as short
 * synchronous transactions or are wrapped in Completables whose results are ignored and whose
 * subscriptions are kept in disposables. Converters copy fields between network, Realm and UI
 * models. The constructor sets none of the public fields, so getInstance hands a new instance to a
 * callback once, to fill them before any other method runs.
 */
package io.dordabex.android.network;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.dordabex.android.WebSocketCallback;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.SearchModel;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.ShowcaseCategoryModel;
import io.dordabex.android.network.models.request.PushRegionUpdate;
import io.dordabex.android.network.models.response.GdprModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.ui.filters.FilterCallback;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.fabric.sdk.android.Fabric;
import io.reactivex.functions.Consumer;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.realm.Realm;
import io.realm.Sort;
import io.realm.RealmObject;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit2.Response;

public class ProductRepository {
    private Logger logger = Logger.create(ProductRepository.class.getSimpleName());

    /**
     * Null until the first getInstance call creates it; every later call returns this same object.
     */
    private static ProductRepository instance = null;
    public ApiService apiService;
    public SharedSystem prefs;
    public SchedulerProvider schedulers;
    /**
     * Shared Realm used by the instance methods for queries and transactions; the static methods
     * open their own default instance instead, so they work without a populated repository.
     */
    public Realm realm;
    /**
     * Holds the subscriptions of the fire-and-forget writes below.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Supplies the favorites, history and showcase subjects and carries out the emitter-based
     * Realm writes.
     */
    public FavoriteSyncManager localStore;

    public ProductRepository() {}

    /** Creates the single instance on first use and hands it to the callback */
    public static ProductRepository getInstance(WebSocketCallback instanceCallback) {
        // The callback runs only on the creating call, so it must be non-null then and is the one
        // chance to populate the public fields; on later calls the argument is ignored.
        if (instance == null) {
            instance = new ProductRepository();
            instanceCallback.call(instance);
        }
        return instance;
    }

    /** Returns {@link io.reactivex.Observable} emitting each time referred property receive a new value */
    public final io.reactivex.Observable<String> observeStringPref() { return prefs.getCurrencyChanges(); }

    /**
     * Stream of the notification setting, read from prefs.
     */
    public final io.reactivex.Observable<Boolean> observeBooleanPref() { return prefs.getNotificationChanges(); }

    /**
     * Same stream as observeStringPref; both read the currency changes from prefs.
     */
    public final io.reactivex.Observable<String> getCurrencyChanges() { return prefs.getCurrencyChanges(); }

    /** Load all favorites; errors are logged. */
    public final io.reactivex.Observable<List<ItemFavoriteRealm>> loadFavorites() {
        // doOnError only adds logging; the error still reaches the subscriber and terminates the
        // stream.
        return localStore.favoritesSubject.doOnError((Consumer<Throwable>) error -> logFavoriteError(error));
    }

    /**
     * Wrapping in a new Exception makes the printed trace include this call site as well as the
     * cause; Crashlytics gets the original throwable, and only once Fabric has been initialized.
     */
    private static void logFavoriteError(final Throwable e) throws Exception {
        new Exception(e).printStackTrace();
        if (Fabric.isInitialized()) Crashlytics.logException(e);
    }

    /** Load the viewed history; errors are logged. */
    public final io.reactivex.Observable<List<ItemFavoriteHistoryRealm>> loadHistory() {
        // Same error handling as loadFavorites, applied to the history subject.
        return localStore.historySubject.doOnError((Consumer<Throwable>) error -> logHistoryError(error));
    }

    /**
     * Same logging as logFavoriteError.
     */
    private static void logHistoryError(final Throwable e) throws Exception {
        new Exception(e).printStackTrace();
        if (Fabric.isInitialized()) Crashlytics.logException(e);
    }

    /** Load all showcase items; errors are logged. */
    public final io.reactivex.Observable<List<ItemShowcaseRealm>> loadShowcase() {
        return localStore.showcaseSubject.doOnError((Consumer<Throwable>) error -> logShowcaseError(error));
    }

    /**
     * Same logging as logFavoriteError.
     */
    private static void logShowcaseError(final Throwable e) throws Exception {
       new Exception(e).printStackTrace();
        if (Fabric.isInitialized()) Crashlytics.logException(e);
    }

    /** Add or update a RealmObject to realm db */
    private void saveObjectAsync(RealmObject object, CompletableEmitter emitter) throws Exception { localStore.saveObject(object, emitter); }

    /**
     * Completable.create runs its body on subscribe and no scheduler is set, so the save happens
     * synchronously on the calling thread; the empty observer swallows both completion and errors,
     * so callers get no feedback.
     */
    public final void saveObject(RealmObject object) {
        disposables.add(Completable.create(emitter -> saveObjectAsync(object, emitter))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() { @Override public void onComplete() {} @Override public void onError(Throwable e) {} }));
    }

    /** Replace all stored objects of a class with the given list */
    private void replaceClassList(Class c, List list, CompletableEmitter emitter) throws Exception { FavoriteSyncManager.replaceAllObjects(c, list); }

    /**
     * Runs the static FavoriteSyncManager.replaceAllObjects synchronously on subscription; the
     * emitter is not passed to it, and any exception ends in the empty onError.
     */
    public final void replaceAllOfClass(List<? extends RealmObject> list, final Class<? extends RealmObject> c) {
        disposables.add(Completable.create(emitter -> replaceClassList(c, list, emitter))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() { @Override public void onComplete() {} @Override public void onError(Throwable e) {} }));
    }

    /** Add or update a list of RealmObject to realm db */
    private void saveListAsync(List list, CompletableEmitter emitter) throws Exception {
        // Unlike saveObject, the shared realm is passed along with the emitter.
        localStore.saveObjects(list, realm, emitter);
    }

    /**
     * Same synchronous, result-ignoring pattern as saveObject, applied to a whole list.
     */
    public final void saveList(List<? extends RealmObject> list) {
        disposables.add(Completable.create(emitter -> saveListAsync(list, emitter))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() { @Override public void onComplete() {} @Override public void onError(Throwable e) {} }));
    }

    /**
     * Static and takes the Realm to query; copyFromRealm returns unmanaged copies usable after
     * that Realm closes. The newest timeCreated comes first.
     */
    public static List<ItemFavoriteRealm> getFavorites(Realm c) {
        return c.copyFromRealm(c.where(ItemFavoriteRealm.class).findAll().sort("timeCreated", Sort.DESCENDING));
    }

    /**
     * Detached copies of the history, the most recently seen first.
     */
    public final List<ItemFavoriteHistoryRealm> getHistory() {
        return realm.copyFromRealm(realm.where(ItemFavoriteHistoryRealm.class).findAll().sort( "lastSeen", Sort.DESCENDING));
    }

    /**
     * Checked shops come first, then the name decides A to Z within each group; for checked "b",
     * unchecked "a" and checked "c" the order is b, c, a.
     */
    public final List<ShopsModel> getShops() {
        return realm.copyFromRealm(realm.where(ShopsModel.class)
                .findAll()
                .sort(new String[] {"isShopCheck", "shopName" }, new Sort[] {Sort.DESCENDING, Sort.ASCENDING}));
    }

    /** The stored favorite with this id, or null */
    public final ItemFavoriteRealm getFavorite(final String id) {
        // Unlike the list getters this returns the managed object, not a copy, so it is tied to
        // realm's thread and lifetime.
        return realm.where(ItemFavoriteRealm.class).equalTo("id", id).findFirst();
    }

    /** The stored history entry with this id, or null */
    public final ItemFavoriteHistoryRealm getFavoriteHistory(final String id) {
        // Also a managed object, not a copy.
        return realm.where(ItemFavoriteHistoryRealm.class).equalTo("id", id).findFirst();
    }

    public final ShopsModel getDefaultShop() {
        // Returns a detached copy of the shop whose shopId is "aliexpress", or null when that
        // shop is not stored.
        ShopsModel shop = realm.where(ShopsModel.class).equalTo("shopId", "aliexpress").findFirst();
        return shop != null ? realm.copyFromRealm(shop) : null;
    }

    /**
     * Synchronous transaction on the shared realm; an unknown id still commits an empty
     * transaction.
     */
    public final void removeHistoryItem(final String id) {
        realm.beginTransaction();
        ItemFavoriteHistoryRealm item = realm.where(ItemFavoriteHistoryRealm.class).equalTo("id", id).findFirst();
        if (item != null) item.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Uses a fresh default Realm rather than the realm field, which is why this can be static.
     */
    public static void removeFavorite(final String id) {
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        ItemFavoriteRealm favoriteItem = r.where(ItemFavoriteRealm.class).equalTo("id", id).findFirst();
        if (favoriteItem != null) favoriteItem.deleteFromRealm();
        r.commitTransaction();
    }

    public static <T extends RealmObject> void saveObjectSync(T obj) {
        // The object is inserted or updated inside its own transaction on a new instance, and the
        // instance is closed afterwards.
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        r.insertOrUpdate(obj);
        r.commitTransaction();
        r.close();
    }

    private void removeAllOfClassAsync(Class c, CompletableEmitter emitter) throws Exception {
        localStore.removeAllOfClass(c, realm, emitter);
    }

    /**
     * Delegates to localStore with the shared realm; the result is ignored as in saveObject.
     */
    public final void removeAllOfClass(final Class<? extends RealmObject> c) {
        disposables.add(Completable.create(emitter -> removeAllOfClassAsync(c, emitter))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() { @Override public void onComplete() {} @Override public void onError(Throwable e) {} }));
    }

    private void setPushEnabledForAllAsync(boolean enabled, CompletableEmitter emitter) throws Exception {
        localStore.setPushEnabledForAll(enabled, realm, emitter);
    }

    /**
     * Sets push enabled to true on every stored item.
     */
    public final void enablePushForAll() {
        // Only ever passes true; the actual update and the emitter signalling are left to
        // localStore.setPushEnabledForAll.
        disposables.add(Completable.create(emitter -> setPushEnabledForAllAsync(true, emitter))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() { @Override public void onComplete() {} @Override public void onError(Throwable e) {} }));
    }

    /**
     * Convert from {@link io.dordabex.android.common.network.model.response.ItemSeller} to {@link ItemFavoriteStoreRealm}
     * @param source Main entry for conversion
     * @return New RealmObject model to be saved in realm
     */
    public static ItemFavoriteStoreRealm toFavoriteStore(ItemSeller source) {
        // Unlike the other converters, a null source yields an empty store object rather than
        // null.
        ItemFavoriteStoreRealm newObject = new ItemFavoriteStoreRealm();
        if (source != null) {
            newObject.setId(source.getId());
            newObject.setName(source.getName());
            newObject.setScore(source.getScore());
            newObject.setScoreMood(source.getScoreMood());
        }
        return newObject;
    }

    /**
     * A null product is ignored. The new entry is stamped with the current time as lastSeen, the
     * field getHistory sorts on.
     */
    public final void saveProductToHistory(ItemProduct source) {
        if (source == null) return;
        ItemFavoriteHistoryRealm newObject = new ItemFavoriteHistoryRealm();
        newObject.setId(source.getId());
        newObject.setName(source.getName());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
        newObject.setLastSeen(System.currentTimeMillis());

        // The optional fields are copied only when present, so absent values keep the new object's
        // defaults.
        if (source.getWarehouseId() != null) newObject.setWarehouseId(source.getWarehouseId());
        if (source.getWarehouseName() != null) newObject.setWarehouseName(source.getWarehouseName());
        if (source.getSiteName() != null) newObject.setSiteName(source.getSiteName());
        if (source.getSiteRegion() != null) newObject.setSiteRegion(source.getSiteRegion());
        // The store is also saved as its own object, before the history entry; both saves run at
        // once because saveObject subscribes synchronously.
        if (source.getStore() != null) {
            newObject.setStore(source.getStore());
            saveObject(newObject.getStore());
        }
        if (source.getWebUrl() != null) newObject.setWebUrl(source.getWebUrl());
        if (source.getWebUrlPromotion() != null) newObject.setWebUrlPromotion( source.getWebUrlPromotion());
        if (source.getDeepLink() != null) newObject.setDeepLink(source.getDeepLink());
        if (source.getDeepLinkPromotion() != null) newObject.setDeepLinkPromotion(source.getDeepLinkPromotion());
        if (source.getShopModel() != null) newObject.setShopModel(source.getShopModel());

        // Copied even when null, unlike the optional fields above.
        newObject.setPriceDynamics(source.getPriceDynamics());
        saveObject(newObject);
    }

    /** Convert from {@link ItemProductCommon} to {@link ItemFavoriteRealm}
     * @param source Main entry for conversion
     * @return New RealmObject model to be saved in realm
     */
    public final ItemFavoriteRealm toFavorite(ItemProductCommon source) {
        // A null source gives null, not an empty favorite.
        if (source == null) return null;
        ItemFavoriteRealm newObject = new ItemFavoriteRealm();
        newObject.setId(source.getId());
        newObject.setName(source.getName());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
        // The source derives the shop id with a Gson instance, and the store is then looked up
        // among stored ItemFavoriteStoreRealm rows by that id. It is copied out so the new
        // unmanaged favorite does not hold a managed object; it stays null when no store matches.
        String shopId = source.getShopId(new Gson());
        ItemFavoriteStoreRealm store = realm.where(ItemFavoriteStoreRealm.class).equalTo("id", shopId).findFirst();
        if (store != null) {
            store = realm.copyFromRealm(store);
        }
        newObject.setStore(store);
        // The warehouse fields are copied even when null here, unlike in saveProductToHistory.
        newObject.setWarehouseId(source.getWarehouseId());
        newObject.setWarehouseName(source.getWarehouseName());
        if (source.getSiteName() != null) newObject.setSiteName(source.getSiteName());
        if (source.getSiteRegion() != null) newObject.setSiteRegion(source.getSiteRegion());
        if (source.getWebUrl() != null) newObject.setWebUrl(source.getWebUrl());
        if (source.getWebUrlPromotion() != null) newObject.setWebUrlPromotion( source.getWebUrlPromotion());
        if (source.getDeepLink() != null) newObject.setDeepLink(source.getDeepLink());
        if (source.getDeepLinkPromotion() != null) newObject.setDeepLinkPromotion(source.getDeepLinkPromotion());
        if (source.getShopModel() != null) newObject.setShopModel(source.getShopModel());

        newObject.setPriceDynamics(source.getPriceDynamics());
        newObject.setTimePriceChanged(source.getTimePriceChanged());
        // The push flag is taken from the source, so converting an existing product keeps its
        // setting.
        newObject.setPushEnabled(source.isPushEnabled());
        return newObject;
    }

    /** Convert from {@link ItemFavoriteHistoryRealm} to {@link ItemProduct}
     * @param source Main entry for conversion
     * @return New model to show data in UI
     */
    public static ItemProduct toProduct(ItemFavoriteHistoryRealm source) {
        // A null source gives null.
        if (source == null) return null;
        ItemProduct newObject = new ItemProduct();
        newObject.setId(source.getId());
        newObject.setName(source.getName());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
        // Store and price dynamics are copied as they are, null included.
        newObject.setStore(source.getStore());
        newObject.setPriceDynamics(source.getPriceDynamics());

        if (source.getWarehouseId() != null) newObject.setWarehouseId(source.getWarehouseId());
        if (source.getWarehouseName() != null) newObject.setWarehouseName(source.getWarehouseName());
        if (source.getSiteName() != null) newObject.setSiteName(source.getSiteName());
        if (source.getSiteRegion() != null) newObject.setSiteRegion(source.getSiteRegion());

        if (source.getWebUrl() != null) newObject.setWebUrl(source.getWebUrl());
        if (source.getWebUrlPromotion() != null) newObject.setWebUrlPromotion( source.getWebUrlPromotion());
        if (source.getDeepLink() != null) newObject.setDeepLink(source.getDeepLink());
        if (source.getDeepLinkPromotion() != null) newObject.setDeepLinkPromotion(source.getDeepLinkPromotion());

        // Shop model is copied unconditionally, unlike in the other converters.
        newObject.setShopModel(source.getShopModel());
        return newObject;
    }

    /** Convert from {@link ItemFavoriteRealm} to {@link ItemProduct}
     * @param source Main entry for conversion
     * @return New ProductModel to show data in UI
     */
    public static ItemProduct favoriteToProduct(ItemFavoriteRealm source, Context c) {
        // The Context is used only for the name lookup; a null source gives null.
        if (source == null) return null;
        ItemProduct newObject = new ItemProduct();
        // siteName and siteRegion are copied even when null, while the warehouse fields below keep
        // the product's defaults when absent.
        newObject.setSiteName(source.getSiteName());
        newObject.setId(source.getId());

        if (source.getWarehouseId() != null) newObject.setWarehouseId(source.getWarehouseId());
        if (source.getWarehouseName() != null) newObject.setWarehouseName(source.getWarehouseName());

        if (source.getShopModel() != null) newObject.setShopModel(source.getShopModel());

        newObject.setSiteRegion(source.getSiteRegion());
        newObject.setName(source.getName(c));
        newObject.setImageUrl(source.getImageUrl());
        newObject.setStore(source.getStore());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setMaxPrice(source.getMaxPrice());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
        newObject.setPriceDynamics(source.getPriceDynamics());
        newObject.setTimePriceChanged(source.getTimePriceChanged());
        newObject.setTimeDynamicsChanged(source.getTimeDynamicsChanged());

        if (source.getWebUrl() != null) newObject.setWebUrl(source.getWebUrl());
        if (source.getWebUrlPromotion() != null) newObject.setWebUrlPromotion( source.getWebUrlPromotion());
        if (source.getDeepLink() != null) newObject.setDeepLink(source.getDeepLink());
        if (source.getDeepLinkPromotion() != null) newObject.setDeepLinkPromotion(source.getDeepLinkPromotion());

        // Carries the user's push and price-limit settings into the UI model.
        newObject.setPushEnabled(source.isPushEnabled());
        newObject.setPriceLimitEnabled(source.isPriceLimitEnabled());
        newObject.setPriceLimit(source.getPriceLimit());
        newObject.setPriceLimitCurrency(source.getPriceLimitCurrency());

        return newObject;
    }

    /**
     * There is no null check here, so the source must be non-null. productId becomes the id, price
     * becomes minPrice and siteId is stored as siteName.
     */
    public static ItemProduct showcaseToProduct(ItemShowcaseRealm source) {
        ItemProduct newObject = new ItemProduct();
        newObject.setId(source.getProductId());
        newObject.setName(source.getName());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrency(source.getCurrency());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setMinPrice(source.getPrice());
        newObject.setSiteName(source.getSiteId());
        return newObject;
    }

    /**
     * Stored through saveObject with the current time, so it is written synchronously and its
     * result is ignored.
     */
    public final void saveSearch(String query) {
        SearchModel search = new SearchModel();
        search.setSearchText(query);
        search.setTimeStamp(System.currentTimeMillis());
        saveObject(search);
    }

    public final io.reactivex.Observable<Response<ItemSeller>> getSellerInfo(final String sellerId, final String shopId) {
        // A null seller id makes no request; it returns an immediate successful response with an
        // empty ItemSeller.
        if (sellerId != null) return apiService.getSeller(sellerId, shopId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
        else return io.reactivex.Observable.just(Response.success(new ItemSeller()));
    }

    /**
     * Plain pass-through; the caller inspects the Response for HTTP errors.
     */
    public final io.reactivex.Observable<Response<ItemProduct>> getProduct(String shopId, String productId, String warehouseId, String requestId) {
        return apiService
                .getProduct(shopId, productId, warehouseId, requestId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    public final io.reactivex.Observable<Response<List<ProductReviews>>> getProductReviews(String shopId, String productId) {
        return apiService
                .getProductReviews(shopId, productId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * Fetches the regions for a country and sorts them by priority before delivery.
     */
    public final io.reactivex.Observable<Response<ArrayList<RegionModel>>> getRegions(String countryIso) {
        io.reactivex.Observable<Response<ArrayList<RegionModel>>> source = apiService.getCountries(countryIso)
                .subscribeOn(SchedulerProvider.io());
        io.reactivex.functions.Function<Response<ArrayList<RegionModel>>, Response<ArrayList<RegionModel>>> mapper = response -> {
            // Only status 200 counts as success; any other code is rebuilt as an error response
            // with the same code and error body.
            if (response.raw().code() == 200) {
                // Sort by priority, highest first
                ArrayList<RegionModel> list = response.body();
                // The comparator subtracts the first item's priority from the second's, giving a
                // descending order; priorities 1, 5 and 3 come out as 5, 3, 1. A null body sorts a
                // throwaway list and is returned as a success with a null body.
                Collections.sort(list != null ? list : new ArrayList<>(), (item, item1) -> item1.getPriority() - item.getPriority());
                return Response.success(list);
            }
            return Response.error(response.raw().code(), response.errorBody());
        };
        // The subscribeOn nearest the source decides the subscription thread, so the request
        // starts on io and map runs on whatever thread delivers the response.
        return source.map(mapper)
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * Sends the region update, and failures go through handleRetry before the stream ends.
     */
    public final io.reactivex.Observable<Response<PushSettings>> updatePushSettings(PushRegionUpdate body) {
        io.reactivex.Observable<Response<PushSettings>> source = apiService
                .updateRegion(body)
                .subscribeOn(SchedulerProvider.io());
        io.reactivex.functions.Function<io.reactivex.Observable<Throwable>, io.reactivex.ObservableSource<?>> handler = errors -> handleRetry(errors);
        return source.retryWhen(handler)
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * Counts failures in prefs, so the count carries over between calls and app restarts; in this
     * class it is set back to 0 only when it reaches the limit.
     */
    private io.reactivex.ObservableSource<?> handleRetry(io.reactivex.Observable<Throwable> errors) throws Exception {
        io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource<?>> handler = e -> {
            // Incremented for every error, retryable or not; starting from 3, a failure of another
            // kind makes it 4 and ends the stream without a reset.
            prefs.setErrorCount(prefs.getErrorCount() + 1);
            int limit = 5;

            // With limit 5 a run allows up to four retries on timeout or unknown host; the fifth
            // failure resets the count to 0 and passes the error on, ending the stream.
            if (prefs.getErrorCount() < limit) {
                // Repeat if the exception is a socket timeout or an unknown host
                if (e instanceof SocketTimeoutException) return io.reactivex.Observable.timer(1, TimeUnit.SECONDS);
                else if (e instanceof UnknownHostException) return io.reactivex.Observable.timer(1, TimeUnit.SECONDS);
                else return io.reactivex.Observable.error(e); // Stop retrying
            }
            prefs.setErrorCount(0);
            return io.reactivex.Observable.error(e);
        };
        // Each timer emission makes retryWhen resubscribe to the request, and an error from the
        // handler terminates the retried stream.
        return errors.flatMap(handler);
    }

    /**
     * Pass-through network call for sharing a product.
     */
    public final io.reactivex.Observable<Response<ItemShare>> shareProduct(RequestBody body) {
        return apiService.shareProduct(body)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * Loads the shop list, merges it with the saved check state, stores it and reports it to the
     * callback; the returned observer lets the caller dispose the request.
     */
    public final io.reactivex.observers.DisposableObserver loadShopsFiltered(final FilterCallback<ShopsModel> filterCallback) {
        NetworkDisposableObserver<Response<ArrayList<ShopsModel>>> call =
                new NetworkDisposableObserver<Response<ArrayList<ShopsModel>>>() {
                    @Override
                    public final void onGlobalError(int error, String message) {
                        // Every global error is reported to the callback as empty, with no stored
                        // fallback.
                        if (filterCallback != null) filterCallback.onEmpty();
                    }

                    @Override
                    public final void onSuccessful(Response<ArrayList<ShopsModel>> response) {
                        List<ShopsModel> shops = response != null ? response.body() : null;

                        // Saved shops are read from the shared realm as managed results, so this
                        // must run on realm's thread, which the main-thread observeOn provides.
                        List<ShopsModel> shopSaved = realm.where(ShopsModel.class).findAll();
                        // A null or empty server list falls back to detached copies of the stored
                        // shops, which may themselves be empty.
                        if (shops != null && shops.size() > 0) {
                            // With nothing stored yet, only the shop whose id is "aliexpress" (any
                            // case) is pre-checked. Otherwise each fetched shop takes the check
                            // state of the stored shop with the same id, ignoring case. Shops that
                            // are new keep what the server sent; if A is stored as checked and A,
                            // B are fetched, A ends up checked and B is left as received.
                            if (shopSaved.size() == 0) {
                                for (ShopsModel shop : shops) if (shop.getShopId().equalsIgnoreCase("aliexpress"))
                                    shop.setShopCheck(true);
                            } else {
                                for (ShopsModel shop : shops)
                                    for (ShopsModel shopsModel : shopSaved)
                                        if (shop.getShopId().equalsIgnoreCase(shopsModel.getShopId())) shop.setShopCheck(shopsModel.isShopCheck());
                            }

                            // The merged list is written before the callback runs, because
                            // saveList executes synchronously.
                            saveList(shops);
                        } else
                            shops = realm.copyFromRealm(realm.where(ShopsModel.class).findAll());
                        if (filterCallback != null) filterCallback.onDataLoaded(shops);
                    }
                };

        return apiService
                .getShops()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWith(call);
    }

    /**
     * ShowcaseCategoriesSubscriber handles the response.
     */
    public final io.reactivex.observers.DisposableObserver loadShowcaseCategories(final FilterCallback<ShowcaseCategoryModel> filterCallback) {
        return apiService
                .getShowcaseCategories()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new ShowcaseCategoriesSubscriber(this, filterCallback));
    }

    public final io.reactivex.Observable<Response<UserInfo>> getUserInfo() {
        return apiService.getUser()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * The GDPR model comes from the country-detection endpoint.
     */
    public final io.reactivex.Observable<Response<GdprModel>> getGdpr() {
        return apiService.detectCountry()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    public final io.reactivex.Observable<Response<Void>> addCredentials(UserCredentialsRequest credentials) {
        return apiService.addCredentials(credentials)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * Sends the full push body through apiService.updatePushSettings, a different endpoint from
     * this class's updatePushSettings, which calls updateRegion.
     */
    public final io.reactivex.Observable<Response<okhttp3.ResponseBody>> sendFullPush(FullPushBody body) {
        return apiService.updatePushSettings(body)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }

    /**
     * The credentials string and the body are passed through unchanged.
     */
    public final io.reactivex.Observable<Response<Void>> updateUserCredentials(String credentials, UserCredentialsRequest body) {
        return apiService.updateCredentials(credentials, body)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread());
    }
}
