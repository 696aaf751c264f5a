/*
 * Resolves shared content into a share result and loads product details, reporting both to a
 * StoreClickListener. Dependencies come from the app component's inject call. Each request is
 * added to disposables, and every callback does nothing when view is null.
 */
package io.dordabex.android.ui.main.presenter;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;
import io.dordabex.android.ui.main.views.StoreClickListener;

import okhttp3.RequestBody;

import retrofit2.Response;

public class SharePresenter {

    public io.reactivex.disposables.CompositeDisposable disposables;
    public ProductRepository api;
    Logger log = Logger.create(SharePresenter.class.getSimpleName());
    public StoreClickListener view;

    public SharePresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
    }

    /**
     * A body lacking data becomes an onShareError code, so the view handles it like a request
     * error. No body gives 404, a missing site name gives 100, and a missing product id gives 600.
     * The site name is checked first, so a body missing both values gives 100.
     */
    public final void loadShare(RequestBody body) {
        disposables.add(api.shareProduct(body)
                .subscribeWith(new NetworkDisposableObserver<Response<ItemShare>>() {

                    @Override
                    public void onSuccessful(Response<ItemShare> response) {
                        if (view != null) {
                            final ItemShare items = response.body();

                            if (items != null && items.getProductId() != null && items.getSiteName() != null) {
                                view.onShareSuccess(items);
                            } else {
                                if (items == null) {
                                    view.onShareError(404);
                                } else if (items.getSiteName() == null) {
                                    view.onShareError(100);
                                } else if (items.getProductId() == null) {
                                    view.onShareError(600);
                                }
                            }
                        }
                    }

                    // Network failures forward their own code through the same onShareError.
                    @Override
                    public void onGlobalError(int code, String str) {
                        if (view != null) {
                            view.onShareError(code);
                        }
                    }
                }));
    }

    public final void loadProduct(String productId, String siteName, String warehouseId, String siteRegion) {
        disposables.add(api.getProduct(productId, siteName, warehouseId, siteRegion).subscribeWith(new ProductObserver(this)));
    }

    /**
     * Sends a loaded product to onParseContentSuccess; a failure calls onParseContentError without
     * the code.
     */
    public final class ProductObserver extends NetworkDisposableObserver<Response<ItemProduct>> {

        final SharePresenter presenter;

        public ProductObserver(SharePresenter sharePresenter) {
            presenter = sharePresenter;
        }

        @Override
        public void onSuccessful(Response<ItemProduct> l2) {
            if (presenter.view != null) {
                presenter.view.onParseContentSuccess(l2.body());
            }
        }

        @Override
        public void onGlobalError(int n, String string2) {
            if (presenter.view != null) {
                presenter.view.onParseContentError();
            }
        }
    }

}
