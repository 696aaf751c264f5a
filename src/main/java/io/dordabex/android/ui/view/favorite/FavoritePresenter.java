/*
 * Drives a favorite product screen. Each public method starts a network request through the
 * injected repository, adds the subscription to the shared CompositeDisposable so they can be
 * disposed together, and hands results to a nested observer that reports back to the attached
 * FavoriteView. Loading details takes two stages: the product request's observer, on success, zips
 * seller info, reviews and favorite settings into one view update. Saving a favorite, registering
 * push and setting a price limit each make one request whose observer calls one success or one
 * error method on the view. Every call into the view is guarded by a null check, so results that
 * arrive with no view set update no screen.
 */
package io.dordabex.android.ui.view.favorite;

import android.content.Context;

import javax.inject.Inject;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.request.NotificationPrice;
import io.dordabex.android.common.network.model.request.PushForFavoriteRequest;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.ui.view.views.FavoriteView;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class FavoritePresenter {
    static Logger LOG = Logger.create(FavoritePresenter.class.getSimpleName());
    // Result of the last combined product load, returned to the zip stream.
    String status = "onError";

    public static final String TAG = "a";

    /**
     * Used both through its own methods and through its apiService field directly.
     */
    @Inject
    public ProductRepository api;
    @Inject
    public io.reactivex.disposables.CompositeDisposable disposables;
    @Inject
    public SharedSystem prefs;
    @Inject
    public SchedulerProvider schedulers;
    /**
     * Set through setView and may stay null; observers check it before each call.
     */
    public FavoriteView view;
    /**
     * Kept for the preferences write in RegisterPushObserver.
     */
    Context context;

    public FavoritePresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
        this.context = context;
    }

    public void setView(FavoriteView view) {
        this.view = view;
    }

    /**
     * Arguments go to ProductDetailsObserver by position, and its constructor names them region,
     * productId, source, shopId, so siteName is stored as region, warehouseId as source and
     * siteRegion as shopId.
     */
    public void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion) {
        disposables.add(api.getProduct(productId, siteName, warehouseId, siteRegion)
                .subscribeWith(new ProductDetailsObserver(this, siteName, productId, warehouseId, siteRegion)));
    }

    /**
     * Success is handled by RegisterPushObserver, which records notifications as on.
     */
    public void registerPush(FullPushBody pushBody) {
        disposables.add(api.sendFullPush(pushBody).subscribeWith(new RegisterPushObserver(this)));
    }

    /**
     * The call goes straight to apiService, so threading is set here: the request runs on the io
     * scheduler and the observer, which touches the view, runs on the main thread.
     */
    public void saveFavorite(String productId, String siteName, String warehouseId, boolean pushEnabled) {
        disposables.add(api.apiService.updateFavorite(productId, siteName, warehouseId, new PushForFavoriteRequest(pushEnabled))
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new SaveFavoriteObserver(this)));
    }

    /**
     * The shop id is read from the product with a fresh Gson instance, the currency from the price
     * object, and isPriceChange is passed through to the view as the enabled flag.
     */
    public void setPriceLimit(ItemProductCommon product, String warehouseId, NotificationPrice price, boolean isPriceChange) {
        disposables.add(api.apiService.updateFavoritePrice(product.getId(), price.getPriceLimitCurrency(), product.getShopId(new Gson()), warehouseId, price)
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new PriceLimitObserver(this, isPriceChange)));
    }

    /**
     * First stage of a detail load; a successful product response starts the zipped second stage.
     */
    static final class ProductDetailsObserver extends NetworkDisposableObserver<Response<ItemProduct>> {
        final FavoritePresenter presenter;
        final String region;
        final String productId;
        final String source;
        final String shopId;

        ProductDetailsObserver(FavoritePresenter presenter, String region, String productId, String source, String shopId) {
            this.presenter = presenter;
            this.region = region;
            this.productId = productId;
            this.source = source;
            this.shopId = shopId;
        }

        @Override
        public final void onSuccessful(Response<ItemProduct> response) {
            ItemProduct itemProduct = response.body();
            if (response.isSuccessful() && itemProduct != null) {
                // zip emits only after all three requests have emitted, pairing them by index; a
                // product with no store sends a null id to the seller lookup.
                this.presenter.disposables.add((io.reactivex.disposables.Disposable) Observable.zip(this.presenter.api.getSellerInfo(itemProduct.getStore() != null ? itemProduct.getStore().getId() : null, this.region), this.presenter.api.getProductReviews(this.productId, this.region), this.presenter.api.apiService.getFavorite(this.productId, this.region, this.source, this.shopId).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()),
                        (Response seller, Response review, Response favorite) -> combineResults(itemProduct, seller, review, favorite)
                ).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public final void onNext(Object obj) {
                    }

                    @Override
                    public final void onError(Throwable th) {
                        // An error from any of the three requests, or thrown from combineResults,
                        // ends the whole zip and selects tab 0.
                        if (presenter.view != null) {
                            presenter.view.selectTab(0);
                        }
                    }

                    @Override
                    public final void onComplete() {
                    }
                }));
            } else if (presenter.view != null) {
                presenter.view.showProgress();
            }
        }

        @Override
        public final void onGlobalError(int status, String message) {
            if (presenter.view != null) {
                // For example a 404 selects tab 404, while a 500 or any other status selects tab
                // 0.
                if (status == 404) {
                    presenter.view.selectTab(404);
                } else {
                    presenter.view.selectTab(0);
                }
            }
        }

        /**
         * Merges the three responses into one showProduct call and returns the presenter status,
         * which becomes the value zip emits.
         */
        private String combineResults(ItemProduct product, Response seller, Response review, Response favorite) throws Exception {
            ItemFavoriteRealm favoriteRealm = (ItemFavoriteRealm) favorite.body();
            boolean notifyEnable = false;
            boolean followingPrice = false;
            double priceLimit = 0.0d;
            String pricelimitCurrency = "";
            // With no favorite body the defaults stand: push and price tracking off, limit 0.0,
            // empty currency.
            if (favoriteRealm != null) {
                notifyEnable = favoriteRealm.isPushEnabled();
                followingPrice = favoriteRealm.isPriceLimitEnabled();
                priceLimit = favoriteRealm.getPriceLimit();
                pricelimitCurrency = favoriteRealm.getPriceLimitCurrency();
            }
            boolean followingPrice2 = followingPrice;
            double priceLimit2 = priceLimit;
            String pricelimitCurrency2 = pricelimitCurrency;
            List reviews = new ArrayList();
            // A null review body leaves the empty list, so showProduct never receives null
            // reviews.
            if (review.body() != null) {
                reviews = (List) review.body();
            }
            if (presenter.view != null) {
                // The three checks are independent: seller ok but reviews failed gives only
                // showError; seller failed and reviews ok gives only showContent; both failed
                // gives showContent then showError.
                if ((seller.isSuccessful() && seller.body() != null) && review.isSuccessful()) {
                    presenter.status = "onSuccess";
                    // The product goes into history before it is shown, and only on the full
                    // success path.
                    presenter.api.saveProductToHistory(product);
                    presenter.view.showProduct(product, (ItemSeller) seller.body(), reviews, notifyEnable, followingPrice2, priceLimit2, pricelimitCurrency2);
                }
                if (!seller.isSuccessful() || seller.body() == null) {
                    presenter.view.showContent();
                }
                if (!review.isSuccessful()) {
                    presenter.view.showError();
                }
            }
            return presenter.status;
        }
    }

    /**
     * Reports a favorite save; an unsuccessful HTTP response or a null body triggers no view call
     * at all.
     */
    static final class SaveFavoriteObserver extends NetworkDisposableObserver<Response<ItemFavoriteRealm>> {
        final FavoritePresenter presenter;

        SaveFavoriteObserver(FavoritePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSuccessful(Response<ItemFavoriteRealm> response) {
            if (response.isSuccessful()) {
                ItemFavoriteRealm itemFavoriteRealm = response.body();
                if (itemFavoriteRealm != null && this.presenter.view != null) {
                    this.presenter.view.onFavoriteLoaded(itemFavoriteRealm);
                }
            }
        }

        @Override
        public final void onGlobalError(int status, String error) {
            if (this.presenter.view != null) {
                this.presenter.view.onLoadError();
            }
        }
    }

    /**
     * Handles push registration with a constant true flag, so every success stores notifications
     * as on.
     */
    static final class RegisterPushObserver extends NetworkDisposableObserver<Response<ResponseBody>> {
        final FavoritePresenter presenter;
        final boolean pushEnabled = true;

        RegisterPushObserver(FavoritePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSuccessful(Response<ResponseBody> response) {
            // The preference is written even when no view is attached.
            this.presenter.prefs.setNotificationOn(this.presenter.context, this.pushEnabled);
            if (this.presenter.view != null) {
                this.presenter.view.onPushToggled(this.pushEnabled);
            }
        }

        @Override
        public final void onGlobalError(int status, String error) {
            if (this.presenter.view != null) {
                this.presenter.view.onPushError();
            }
        }

    }

    /**
     * Handles a price-limit update; unlike SaveFavoriteObserver it checks only for a non-null
     * body, not isSuccessful.
     */
    static final class PriceLimitObserver extends NetworkDisposableObserver<Response<ItemFavoriteRealm>> {
        final FavoritePresenter presenter;
        /**
         * Carries the isPriceChange value given to setPriceLimit.
         */
        final boolean enabled;

        PriceLimitObserver(FavoritePresenter presenter, boolean enabled) {
            this.presenter = presenter;
            this.enabled = enabled;
        }

        @Override
        public final void onSuccessful(Response<ItemFavoriteRealm> response) {
            ItemFavoriteRealm itemFavoriteRealm = response.body();
            if (itemFavoriteRealm != null && this.presenter.view != null) {
                this.presenter.view.onFavoriteUpdated(itemFavoriteRealm, this.enabled);
            }
        }

        @Override
        public final void onGlobalError(int status, String error) {
            if (this.presenter.view != null) {
                this.presenter.view.onUpdateError();
            }
        }
    }
}
