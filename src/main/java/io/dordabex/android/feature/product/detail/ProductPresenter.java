package io.dordabex.android.feature.product.detail;

import android.content.Context;

import io.dordabex.android.common.fragment.contract.ProductDetailView;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.feature.product.network.model.ApiBuilderFeature;
import io.dordabex.android.feature.product.network.model.ApiInterfaceFeature;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view callback, the API client and the subscriptions for the product screen; callback
 * may be null, so every report to it is guarded.
 */
public final class ProductPresenter {

    public ProductDetailView callback;
    private SchedulerProvider schedulers;
    public ApiInterfaceFeature apiInterface;
    public CompositeDisposable disposables;

    /**
     * Builds a fresh API client per presenter; subscriptions added to disposables stay there until
     * something disposes them.
     */
    public ProductPresenter(Context context) {
        this.apiInterface = ApiBuilderFeature.getApiInterface(context);
        this.disposables = new CompositeDisposable();
        schedulers = SchedulerProvider.Companion.getInstance();
    }

    public final void attachView(ProductDetailView view) {
        this.callback = view;
    }

    public final void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion) {
        disposables.add(apiInterface.getProduct(productId, null, siteName, warehouseId, siteRegion)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeWith(new ProductPresenter$1(this, siteName, productId)));
    }

    public final void detachView() {
        disposables.clear();
        disposables.dispose();
        callback = null;
    }
}
