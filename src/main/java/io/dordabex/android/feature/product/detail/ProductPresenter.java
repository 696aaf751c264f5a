/*
 * Loads a product by id, and once it arrives, loads that product's store and its reviews side by
 * side, then hands the three results to an attached ProductDetailView. Callers attach a view,
 * start a load and detach when done. Every subscription, including the nested store-and-reviews
 * one, goes into the shared disposables, so detaching cancels whatever is still in flight. Each
 * view call checks for a null callback first, so results that land after detaching are dropped.
 */
package io.dordabex.android.feature.product.detail;

import android.content.Context;

import io.dordabex.android.common.fragment.contract.ProductDetailView;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.feature.product.network.model.ApiBuilderFeature;
import io.dordabex.android.feature.product.network.model.ApiInterfaceFeature;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

public final class ProductPresenter {

    /**
     * The view that receives results; null before attachView and after detachView, and every use
     * checks for that.
     */
    public ProductDetailView callback;
    private SchedulerProvider schedulers;
    public ApiInterfaceFeature apiInterface;
    /**
     * Holds both the product request and the follow-up store-and-reviews request, so clearing it
     * cancels both.
     */
    public CompositeDisposable disposables;

    public ProductPresenter(Context context) {
        this.apiInterface = ApiBuilderFeature.getApiInterface(context);
        this.disposables = new CompositeDisposable();
        schedulers = SchedulerProvider.Companion.getInstance();
    }

    public final void attachView(ProductDetailView view) {
        this.callback = view;
    }

    /**
     * No currency is passed, so Retrofit leaves the currency header off. The response is handled
     * on the main thread by ProductDetailsObserver, which keeps the site and id for the follow-up
     * requests.
     */
    public final void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion) {
        disposables.add(apiInterface.getProduct(productId, null, siteName, warehouseId, siteRegion)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeWith(new ProductDetailsObserver(this, siteName, productId)));
    }

    /**
     * Once disposed, the container disposes anything added later straight away, so this presenter
     * cannot start new loads after this call and a fresh instance is needed.
     */
    public final void detachView() {
        disposables.clear();
        disposables.dispose();
        callback = null;
    }

    /**
     * Keeps the site name and product id of one load so the follow-up store and reviews requests
     * use the same values.
     */
    static final class ProductDetailsObserver extends NetworkDisposableObserver<Response<ItemProductFeature>> {
        final String siteName;
        final String productId;
        final ProductPresenter presenter;

        @Override
        public final void onSuccessful(Response<ItemProductFeature> itemProductFeatureResponse) {

            final ItemProductFeature itemProduct;
            // Only a 2xx response with a body goes on to the store and reviews; any other response
            // falls to the progress branch below.
            if (itemProductFeatureResponse.isSuccessful() && itemProductFeatureResponse.body() != null) {
                itemProduct = itemProductFeatureResponse.body();


                final CompositeDisposable compositeDisposable = presenter.disposables;
                final ApiInterfaceFeature apiInterface = presenter.apiInterface;
                final String storeId;
                // A product without a store yields a null store id for the store request.
                if (itemProduct.getStore() != null) {
                    storeId = itemProduct.getStore().getId();
                } else {
                    storeId = null;
                }
                final String siteName = this.siteName;
                final String productId = this.productId;

                // Loads the store and the reviews in parallel and reports both results to the view
                compositeDisposable.add(io.reactivex.Observable.zip(
                        apiInterface.getStore(storeId, siteName)
                                .subscribeOn(SchedulerProvider.io())
                                .observeOn(SchedulerProvider.mainThread()),
                        apiInterface.getReviews(productId, siteName)
                                .subscribeOn(SchedulerProvider.io())
                                .observeOn(SchedulerProvider.mainThread()),
                        (Response<ItemSeller> offersResponseResponse, Response<List<ProductReviews>> reviewsResponse) -> {

                            final List<ProductReviews> reviews;
                            String result = "onError";

                            // A missing reviews body becomes an empty list, so the view never
                            // receives null reviews.
                            reviews = (reviewsResponse.body() != null) ? reviewsResponse.body() : new ArrayList<>();
                            if (ProductDetailsObserver.this.presenter.callback != null) {

                                // The three checks are independent. Store and reviews both
                                // successful shows the product, a failed or empty store adds
                                // showContent, and failed reviews add showError. For example,
                                // store 200 with a body and reviews 500 gives only showError,
                                // while store 404 and reviews 500 give showContent then showError.
                                if (offersResponseResponse.isSuccessful() && offersResponseResponse.body() != null && reviewsResponse.isSuccessful()) {
                                    result = "onSuccess";
                                    ProductDetailsObserver.this.presenter.callback.showProduct(itemProduct, offersResponseResponse.body(), reviews, false, false, 0.0, "");
                                }
                                if (!offersResponseResponse.isSuccessful() || offersResponseResponse.body() == null) {
                                    ProductDetailsObserver.this.presenter.callback.showContent();
                                }

                                if (!reviewsResponse.isSuccessful()) {
                                    ProductDetailsObserver.this.presenter.callback.showError();
                                }
                            }

                            // The string only reaches onNext, which ignores it; the view was
                            // already updated above.
                            return result;
                        })
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribeWith(new DisposableObserver<String>() {
                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Reached when either request fails outright or the combiner
                                // throws; zip then skips the combiner, and the view only switches
                                // to tab 0.
                                if (ProductDetailsObserver.this.presenter.callback != null) {
                                    ProductDetailsObserver.this.presenter.callback.selectTab(0);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
                );
            } else {
                // A non-2xx or bodiless product response shows progress instead of loading the
                // store and reviews.
                if (presenter.callback != null) {
                    presenter.callback.showProgress();
                }
            }
        }

        @Override
        public void onGlobalError(int code, String errorMessage) {
            // The code and message are not passed on; the view only switches to tab 0.
            if (presenter.callback != null) {
                presenter.callback.selectTab(0);
            }
        }

        ProductDetailsObserver(final ProductPresenter outer, final String siteName, final String productId) {
            this.presenter = outer;
            this.siteName = siteName;
            this.productId = productId;
        }

    }
}
