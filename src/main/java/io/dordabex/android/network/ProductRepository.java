package io.dordabex.android.network;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.e;

import io.dordabex.android.WebSocketCallback;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.Logger2;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.SearchModel;
import io.dordabex.android.network.models.ShopsModel;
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
import io.fabric.sdk.android.c;
import io.reactivex.b.d;
import io.reactivex.e_2;
import io.reactivex.f;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.observable.h;
import io.realm.Sort;
import io.realm.ae;
import io.realm.w;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;

import retrofit2.l;

/**
 * Repository over Realm and the REST API; network calls subscribe on the io scheduler and deliver
 * on the main thread, local writes go through disposables and localStore.
 */
public class ProductRepository {
    private Logger2 logger = Logger2.getLogger(ProductRepository.class.getSimpleName());

    private static ProductRepository instance = null;
    public ApiService apiService;
    public SharedSystem prefs;
    public SchedulerProvider schedulers;
    public w realm;
    public io.reactivex.disposables.a_2 disposables;
    public FavoriteSyncManager localStore;

    public ProductRepository() {}

    /** Creates the single instance on first use and hands it to the callback */
    public static ProductRepository getInstance(WebSocketCallback instanceCallback) {
        // No locking, so two threads calling this at once can each build an instance; the callback
        // runs only for the instance built on that call, so later callers get an object whose
        // fields were set by the first callback.
        if (instance == null) {
            instance = new ProductRepository();
            instanceCallback.call(instance);
        }
        return instance;
    }

    /** Returns {@link io.reactivex.i} emitting each time referred property receive a new value */
    public final io.reactivex.i<String> observeStringPref() { return prefs.stringPrefObservable; }

    public final io.reactivex.i<Boolean> observeBooleanPref() { return prefs.booleanPrefObservable; }

    /** Load all favorites; errors are logged. */
    public final io.reactivex.i<List<ItemFavoriteRealm>> loadFavorites() {
        // Errors are only logged in the side effect; the subject's error still reaches
        // subscribers.
        return localStore.favoritesSubject.a((d<Throwable>) error -> logFavoriteError(error));
    }

    private static void logFavoriteError(final Throwable e) throws Exception {
        new Exception(e).printStackTrace();
        // Crashlytics is called only when the Fabric check returns true, so logging works before
        // or without Fabric setup.
        if (c.c()) Crashlytics.logException(e);
    }

    /** Load the viewed history; errors are logged. */
    public final io.reactivex.i<List<ItemFavoriteHistoryRealm>> loadHistory() {
        return localStore.historySubject.a((d<Throwable>) error -> logHistoryError(error));
    }

    private static void logHistoryError(final Throwable e) throws Exception {
        new Exception(e).printStackTrace();
        if (c.c()) Crashlytics.logException(e);
    }

    /** Load all showcase items; errors are logged. */
    public final io.reactivex.i<List<ItemShowcaseRealm>> loadShowcase() {
        return localStore.showcaseSubject.a((d<Throwable>) error -> logShowcaseError(error));
    }

    private static void logShowcaseError(final Throwable e) throws Exception {
       new Exception(e).printStackTrace();
        if (c.c()) Crashlytics.logException(e);
    }

    /** Add or update a RealmObject to realm db */
    private void saveObjectAsync(ae object, f emitter) throws Exception { localStore.removeObject(object, emitter); }

    public final void saveObject(ae object) {
        // The write runs inside the emitter-based source and its disposable joins disposables, so
        // disposing that container cancels pending writes.
        disposables.a(e_2.a(emitter -> saveObjectAsync(object, emitter))
                .b(new io.reactivex.c.a_2<String>() {}));
    }

    /** Replace all stored objects of a class with the given list */
    private void replaceClassList(Class c, List list, f emitter) throws Exception { FavoriteSyncManager.replaceAllObjects(c, list); }

    public final void replaceAllOfClass(List<? extends ae> list, final Class<? extends ae> c) {
        disposables.a(e_2.a(emitter -> replaceClassList(c, list, emitter))
                .b(new io.reactivex.c.a_2<String>() {}));
    }

    /** Add or update a list of RealmObject to realm db */
    private void saveListAsync(List list, f emitter) throws Exception {
        localStore.removeObjects(list, realm, emitter);
    }

    public final void saveList(List<? extends ae> list) {
        disposables.a(e_2.a(emitter -> saveListAsync(list, emitter))
                .b(new io.reactivex.c.a_2<String>() {}));
    }

    public static List<ItemFavoriteRealm> getFavorites(w c) {
        // Newest favorites first; the result is a detached copy taken from the given instance, not
        // from this repository's realm.
        return c.b(c.a(ItemFavoriteRealm.class).a().a("timeCreated", Sort.DESCENDING));
    }

    public final List<ItemFavoriteHistoryRealm> getHistory() {
        return realm.b(realm.a(ItemFavoriteHistoryRealm.class).a().a( "lastSeen", Sort.DESCENDING));
    }

    public final List<ShopsModel> getShops() {
        // Checked shops come first, then alphabetical by name within each group.
        return realm.b(realm.a(ShopsModel.class)
                .a()
                .a(new String[] {"isShopCheck", "shopName" }, new Sort[] {Sort.DESCENDING, Sort.ASCENDING}));
    }

    public final ShopsModel getDefaultShop() {
        // Returns a detached copy of the shop whose shopId is "aliexpress"; the lookup result is
        // not null-checked before copying.
        return realm.d(realm.a(ShopsModel.class).a("shopId", "aliexpress").b());
    }

    public final void removeHistoryItem(final String id) {
        // Begin and commit bracket the delete; a missing id still commits an empty transaction.
        realm.c();
        ItemFavoriteHistoryRealm item = realm.a(ItemFavoriteHistoryRealm.class).a("id", id).b();
        if (item != null) item.deleteFromRealm();
        realm.d();
    }

    public static void removeFavorite(final String id) {
        // Opens its own instance, so it can be called without a repository; this instance is not
        // closed here.
        w r = w.m();
        r.c();
        ItemFavoriteRealm favoriteItem = r.a(ItemFavoriteRealm.class).a("id", id).b();
        if (favoriteItem != null) favoriteItem.deleteFromRealm();
        r.d();
    }

    public static <T extends ae> void deleteObject(T obj) {
        // The object must belong to a Realm; it is removed inside its own transaction and the
        // instance is closed afterwards.
        w r = w.m();
        r.c();
        r.c(obj);
        r.d();
        r.close();
    }

    private void queryClassAsync(Class c, f emitter) throws Exception {
        localStore.deleteAllOfClass(c, realm, emitter);
    }

    public final void queryClass(final Class<? extends ae> c) {
        disposables.a(e_2.a(emitter -> queryClassAsync(c, emitter))
                .b(new io.reactivex.c.a_2<String>() {}));
    }

    private void queryAsync(boolean enabled, f emitter) throws Exception {
        localStore.setPushEnabledForAll(enabled, realm, emitter);
    }

    /**
     * Despite the name, this sets push enabled to true on every stored item.
     */
    public final void syncAll() {
        disposables.a(e_2.a(emitter -> queryAsync(true, emitter))
                .b(new io.reactivex.c.a_2<String>() {}));
    }

    /**
     * Convert from {@link io.dordabex.android.common.network.model.response.ItemSeller} to {@link ItemFavoriteStoreRealm}
     * @param source Main entry for conversion
     * @return New RealmObject model to be saved in realm
     */
    public static ItemFavoriteStoreRealm toFavoriteStore(ItemSeller source) {
        ItemFavoriteStoreRealm newObject = new ItemFavoriteStoreRealm();
        // A null seller gives an empty store object rather than null.
        if (source != null) {
            newObject.setId(source.getId());
            newObject.setName(source.getName());
            newObject.setScore(source.getScore());
            newObject.setScoreMood(source.getScoreMood());
        }
        return newObject;
    }

    public final void saveProductToHistory(ItemProduct source) {
        if (source == null) return;
        ItemFavoriteHistoryRealm newObject = new ItemFavoriteHistoryRealm();
        newObject.setId(source.getId());
        newObject.setName(source.getName());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
        // lastSeen drives the descending order in getHistory, so each save moves the product to
        // the top.
        newObject.setLastSeen(System.currentTimeMillis());

        if (source.getWarehouseId() != null) newObject.setWarehouseId(source.getWarehouseId());
        if (source.getWarehouseName() != null) newObject.setWarehouseName(source.getWarehouseName());
        if (source.getSiteName() != null) newObject.setSiteName(source.getSiteName());
        if (source.getSiteRegion() != null) newObject.setSiteRegion(source.getSiteRegion());
        // The store is saved as its own object before the history entry references it.
        if (source.getStore() != null) {
            newObject.setStore(source.getStore());
            saveObject(newObject.getStore());
        }
        if (source.getWebUrl() != null) newObject.setWebUrl(source.getWebUrl());
        if (source.getWebUrlPromotion() != null) newObject.setWebUrlPromotion( source.getWebUrlPromotion());
        if (source.getDeepLink() != null) newObject.setDeepLink(source.getDeepLink());
        if (source.getDeepLinkPromotion() != null) newObject.setDeepLinkPromotion(source.getDeepLinkPromotion());
        if (source.getShopModel() != null) newObject.setShopModel(source.getShopModel());

        newObject.setPriceDynamics(source.getPriceDynamics());
        saveObject(newObject);
    }

    /** Convert from {@link ItemProductCommon} to {@link ItemFavoriteRealm}
     * @param source Main entry for conversion
     * @return New RealmObject model to be saved in realm
     */
    public final ItemFavoriteRealm toFavorite(ItemProductCommon source) {
        if (source == null) return null;
        ItemFavoriteRealm newObject = new ItemFavoriteRealm();
        newObject.setId(source.getId());
        newObject.setName(source.getName());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
        // The store is looked up by shop id among saved favorite stores; if none is found the
        // favorite keeps a null store.
        String shopId = source.getShopId(new com.google.gson.e());
        ItemFavoriteStoreRealm store = realm.a(ItemFavoriteStoreRealm.class).a("id", shopId).b();
        if (store != null) {
            // Copied out of Realm so the new unmanaged favorite does not hold a live managed
            // object.
            store = realm.d(store);
        }
        newObject.setStore(store);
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
        newObject.setPushEnabled(source.isPushEnabled());
        return newObject;
    }

    /** Convert from {@link ItemFavoriteHistoryRealm} to {@link ItemProduct}
     * @param source Main entry for conversion
     * @return New model to show data in UI
     */
    public static ItemProduct toProduct(ItemFavoriteHistoryRealm source) {
        if (source == null) return null;
        ItemProduct newObject = new ItemProduct();
        newObject.setId(source.getId());
        newObject.setName(source.getName());
        newObject.setMinPrice(source.getMinPrice());
        newObject.setImageUrl(source.getImageUrl());
        newObject.setCurrencySign(source.getCurrencySign());
        newObject.setCurrency(source.getCurrency());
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

        newObject.setShopModel(source.getShopModel());
        return newObject;
    }

    /** Convert from {@link ItemFavoriteRealm} to {@link ItemProduct}
     * @param source Main entry for conversion
     * @return New ProductModel to show data in UI
     */
    public static ItemProduct favoriteToProduct(ItemFavoriteRealm source, Context c) {
        if (source == null) return null;
        ItemProduct newObject = new ItemProduct();
        newObject.setSiteName(source.getSiteName());
        newObject.setId(source.getId());

        if (source.getWarehouseId() != null) newObject.setWarehouseId(source.getWarehouseId());
        if (source.getWarehouseName() != null) newObject.setWarehouseName(source.getWarehouseName());

        if (source.getShopModel() != null) newObject.setShopModel(source.getShopModel());

        newObject.setSiteRegion(source.getSiteRegion());
        // The name depends on the Context, so the same favorite may show different text per
        // locale.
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

        newObject.setPushEnabled(source.isPushEnabled());
        newObject.setPriceLimitEnabled(source.isPriceLimitEnabled());
        newObject.setPriceLimit(source.getPriceLimit());
        newObject.setPriceLimitCurrency(source.getPriceLimitCurrency());

        return newObject;
    }

    /**
     * No null check; a null source throws. The showcase site id is stored as the site name.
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

    public final void saveSearch(String query) {
        SearchModel search = new SearchModel();
        search.setSearchText(query);
        search.setTimeStamp(System.currentTimeMillis());
        saveObject(search);
    }

    public final io.reactivex.i<l<ItemSeller>> getSellerInfo(final String sellerId, final String shopId) {
        // A null sellerId skips the request and emits one successful response wrapping an empty
        // seller.
        if (sellerId != null) return apiService.getSeller(sellerId, shopId)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
        else return io.reactivex.i.a(l.a(new ItemSeller()));
    }

    public final io.reactivex.i<l<ItemProduct>> getProduct(String shopId, String productId, String warehouseId, String requestId) {
        return apiService
                .getProduct(shopId, productId, warehouseId, requestId)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<List<ProductReviews>>> getProductReviews(String shopId, String productId) {
        return apiService
                .getProductReviews(shopId, productId)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<ArrayList<RegionModel>>> getRegions(String countryIso) {
        io.reactivex.i<l<ArrayList<RegionModel>>> source = apiService.getRegions(countryIso)
                .b(SchedulerProvider.io());
        io.reactivex.b.e<l<ArrayList<RegionModel>>, l<ArrayList<RegionModel>>> mapper = response -> {
            // Only HTTP 200 is sorted; any other code is passed on as an error response with its
            // body.
            if (response.a.c == 200) {
                // Sort by priority, highest first
                ArrayList<RegionModel> list = response.b;
                // Descending priority, e.g. priorities 1, 5, 3 become 5, 3, 1. The subtraction can
                // overflow for priorities far apart in sign. A null list is passed on as null.
                Collections.sort(list != null ? list : new ArrayList<>(), (item, item1) -> item1.getPriority() - item.getPriority());
                return l.a(list);
            }
            return l.a(response.a.c, response.c);
        };
        io.reactivex.internal.a.b.a(mapper, "mapper is null");
        // Sorting runs on the computation scheduler, after the request on io.
        return io.reactivex.d.a_2.a(new h(source, mapper))
                .b(SchedulerProvider.computation())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<PushSettings>> updatePushSettings(PushRegionUpdate body) {
        io.reactivex.i<l<PushSettings>> source = apiService
                .updateRegion(body)
                .b(SchedulerProvider.io());
        io.reactivex.b.e<io.reactivex.i, io.reactivex.l> handler = errors -> handleRetry(errors);
        io.reactivex.internal.a.b.a(handler, "handler is null");
        // Each error goes to handleRetry; the request is resubscribed whenever the returned source
        // emits.
        return io.reactivex.d.a_2.a(new ObservableRetryWhen(source, handler))
                .a(SchedulerProvider.mainThread());
    }

    private io.reactivex.l handleRetry(io.reactivex.i<Throwable> errors) throws Exception {
        io.reactivex.b.e<Throwable, io.reactivex.l> handler = e -> {
            // The count lives in prefs, so it is shared across calls and app restarts until it
            // reaches the limit.
            prefs.setRetryCount(prefs.getRetryCount() + 1);
            int limit = 5;

            // With limit 5 a run allows up to four retries on timeout or unknown host; the fifth
            // failure resets the count to 0 and completes, ending the stream without an error.
            if (prefs.getRetryCount() < limit) {
                // Repeat if the exception is a socket timeout or an unknown host
                if (e instanceof SocketTimeoutException) return io.reactivex.i.a(TimeUnit.SECONDS);
                else if (e instanceof UnknownHostException) return io.reactivex.i.a(TimeUnit.SECONDS);
                else return io.reactivex.i.a(e); // Stop retrying
            }
            prefs.setRetryCount(0);
            return io.reactivex.i.c();
        };
        int bufferSize = io.reactivex.i.a();
        io.reactivex.internal.a.b.a(handler, "mapper is null");
        io.reactivex.internal.a.b.a(Integer.MAX_VALUE, "maxConcurrency");
        io.reactivex.internal.a.b.a(bufferSize, "bufferSize");
        // A scalar error source is mapped directly; an empty one yields an empty result.
        if (errors instanceof io.reactivex.internal.b.c) {
            Object value = ((io.reactivex.internal.b.c) errors).call();
            if (value == null) return io.reactivex.i.b();
            return ObservableScalarXMap.a(value, handler);
        }
        // Errors are flat-mapped with unbounded concurrency, so every error gets its own retry
        // decision.
        return io.reactivex.d.a_2.a(new ObservableFlatMap(errors, handler, bufferSize));
    }

    public final io.reactivex.i<l<ItemShare>> shareProduct(aa body) {
        return apiService.shareProduct(body)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.c.b loadShopsFiltered(final FilterCallback<ShopsModel> filterCallback) {
        NetworkDisposableObserver<l<ArrayList<ShopsModel>>> call =
                new NetworkDisposableObserver<l<ArrayList<ShopsModel>>>() {
                    @Override
                    public final void onGlobalError(int error, String message) {
                        if (filterCallback != null) filterCallback.onEmpty();
                    }

                    @Override
                    public final void onSuccessful(l<ArrayList<ShopsModel>> response) {
                        List<ShopsModel> shops = response != null ? response.b : null;

                        // Saved shops are read on the calling thread, which here is the main
                        // thread.
                        List<ShopsModel> shopSaved = realm.a(ShopsModel.class).a();
                        if (shops != null && shops.size() > 0) {
                            // On first load only the "aliexpress" shop is checked; afterwards each
                            // shop keeps the check state saved for the same id, compared without
                            // case.
                            if (shopSaved.size() == 0) {
                                for (ShopsModel shop : shops) if (shop.getShopId().equalsIgnoreCase("aliexpress"))
                                    shop.setShopCheck(true);
                            } else {
                                for (ShopsModel shop : shops)
                                    for (ShopsModel shopsModel : shopSaved)
                                        if (shop.getShopId().equalsIgnoreCase(shopsModel.getShopId())) shop.setShopCheck(shopsModel.isShopCheck());
                            }

                            // Only a non-empty response overwrites storage; an empty or missing
                            // list falls back to the stored shops.
                            saveList(shops);
                        } else
                            shops = realm.b(realm.a(ShopsModel.class).a());
                        // A failed request calls onEmpty instead and never reaches this callback.
                        if (filterCallback != null) filterCallback.onDataLoaded(shops);
                    }
                };

        return apiService
                .getShops()
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread())
                .c(call);
    }

    public final io.reactivex.i<l<UserInfo>> getUserInfo() {
        return apiService.getUserInfo()
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<GdprModel>> getGdpr() {
        return apiService.getGdpr()
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<Void>> login(UserCredentialsRequest credentials) {
        return apiService.addCredentials(credentials)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<okhttp3.ac>> sendFullPush(FullPushBody body) {
        return apiService.updatePushSettings(body)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }

    public final io.reactivex.i<l<Void>> updateUserCredentials(String credentials, UserCredentialsRequest body) {
        return apiService.updateCredentials(credentials, body)
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread());
    }
}
