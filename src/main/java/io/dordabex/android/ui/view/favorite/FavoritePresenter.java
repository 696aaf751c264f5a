package io.dordabex.android.ui.view.favorite;

import android.content.Context;

import javax.inject.Inject;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.request.NotificationPrice;
import io.dordabex.android.common.network.model.request.PushForFavoriteRequest;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.view.views.FavoriteView;
import io.dordabex.android.utils.preferences.SharedSystem;

/**
 * Presenter for the favorite product screen; its fields are filled by the app component during
 * construction, and observers reach the view only through the nullable view field.
 */
public class FavoritePresenter {
    static Logger LOG = Logger.create(FavoritePresenter.class.getSimpleName());
    // Result of the last combined product load, returned to the zip stream.
    String status = "onError";

    public static final String TAG = "a";

    @Inject
    public ProductRepository api;
    @Inject
    public io.reactivex.disposables.CompositeDisposable disposables;
    @Inject
    public SharedSystem prefs;
    @Inject
    public SchedulerProvider schedulers;
    public FavoriteView view;
    Context context;

    /**
     * Injection runs before the context is stored, so injected fields exist as soon as the
     * constructor returns.
     */
    public FavoritePresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
        this.context = context;
    }

    public void setView(FavoriteView view) {
        this.view = view;
    }

    public void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion) {
        disposables.add(api.getProduct(productId, siteName, warehouseId, siteRegion)
                .subscribeWith(new FavoritePresenter$1(this, siteName, productId, warehouseId, siteRegion)));
    }

    public void registerPush(FullPushBody pushBody) {
        disposables.add(api.sendFullPush(pushBody).subscribeWith(new FavoritePresenter$3(this)));
    }

    public void saveFavorite(String productId, String siteName, String warehouseId, boolean pushEnabled) {
        disposables.add(api.apiService.updateFavorite(productId, siteName, warehouseId, new PushForFavoriteRequest(pushEnabled))
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new FavoritePresenter$2(this)));
    }

    public void setPriceLimit(ItemProductCommon product, String warehouseId, NotificationPrice price, boolean isPriceChange) {
        disposables.add(api.apiService.updateFavoritePrice(product.getId(), price.getPriceLimitCurrency(), product.getShopId(new Gson()), warehouseId, price)
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new FavoritePresenter$4(this, isPriceChange)));
    }

}
