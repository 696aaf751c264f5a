/*
 * Runs the two network calls behind the product screen: share posts the shared link and yields
 * ids, and loadProductDetails fetches the product for those ids. Each request runs on the io
 * scheduler, is observed on the mainThread scheduler, and is kept in one CompositeDisposable so
 * that detachView can cancel all of them. Results go to the attached ProductView, and each
 * callback first checks that a view is still attached.
 */
package io.dordabex.android.feature.product;

import android.content.Context;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.feature.product.network.model.ApiBuilderFeature;
import io.dordabex.android.feature.product.network.model.ApiInterfaceFeature;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.dordabex.android.feature.product.network.model.response.ItemShareFeature;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.RequestBody;

import retrofit2.Response;

public final class SharePresenter {

    /**
     * Null before attachView and after detachView; callbacks skip delivery while it is null.
     */
    ProductView view;

    ApiInterfaceFeature api;

    CompositeDisposable disposables;

    private SchedulerProvider schedulers;

    public SharePresenter(Context context) {
        api = ApiBuilderFeature.getApiInterface(context);
        disposables = new CompositeDisposable();
        schedulers = SchedulerProvider.Companion.getInstance();
    }

    public final void attachView(ProductView view) {
        this.view = view;
    }

    public final void share(RequestBody share) {
        disposables.add(api.makeShare(share)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<ItemShareFeature>>() {
                    @Override
                    public final void onSuccessful(Response<ItemShareFeature> productItemResponse) {
                        if (view != null) {
                            ItemShareFeature shareFeature = productItemResponse.body();
                            // A reply is passed on only when its body has both a product id and a
                            // site name; otherwise the view gets code 600, which showError shows
                            // as a wrong-link message.
                            if (shareFeature != null && shareFeature.getProductId() != null && shareFeature.getSiteName() != null)
                                view.onShareSuccess(shareFeature);
                            else
                                view.onShareError(600); // Wrong link
                        }
                    }

                    @Override
                    public final void onGlobalError(int errorCode, String message) {
                        if (view != null) {
                            view.onShareError(errorCode);
                        }
                    }
                }));
    }

    public final void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion) {
        // The second argument is always null here; the other ids come from the share reply.
        disposables.add(api.getProduct(productId, null, siteName, warehouseId, siteRegion)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<ItemProductFeature>>() {
                    @Override
                    public final void onSuccessful(Response<ItemProductFeature> productResponse) {
                        if (view != null) {
                            // The body is passed on even when it is null; the activity ignores a
                            // null product.
                            view.onParseContentSuccess(productResponse.body());
                        }
                    }

                    @Override
                    public final void onGlobalError(int errorCode, String message) {
                        if (view != null) {
                            view.onParseContentError();
                        }
                    }
                }));
    }

    public final void detachView() {
        // clear disposes every pending request. dispose then makes the container dispose any later
        // add at once, so a presenter cannot be used again after this.
        disposables.clear();
        disposables.dispose();
        view = null;
    }
}
