package io.dordabex.android.ui.view.favorite;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Loads a product, then fetches seller info, reviews and the favorite record together and hands
 * the combined result to the view.
 */
public final class FavoritePresenter$1 extends NetworkDisposableObserver<Response<ItemProduct>> {
    final FavoritePresenter presenter;
    final String region;
    final String productId;
    final String source;
    final String shopId;

    public FavoritePresenter$1(FavoritePresenter presenter, String region, String productId, String source, String shopId) {
        this.presenter = presenter;
        this.region = region;
        this.productId = productId;
        this.source = source;
        this.shopId = shopId;
    }

    @Override
    public final void onSuccessful(Response<ItemProduct> response) {
        ItemProduct itemProduct = response.body();
        // Only a successful response with a body starts the combined load; anything else just
        // shows progress.
        if (response.isSuccessful() && itemProduct != null) {
            // The seller call gets a null store id when the product has no store; the three
            // streams are zipped, so combineResults runs only once all three have emitted.
            this.presenter.disposables.add((io.reactivex.disposables.Disposable) Observable.zip(this.presenter.api.getSellerInfo(itemProduct.getStore() != null ? itemProduct.getStore().getId() : null, this.region), this.presenter.api.getProductReviews(this.productId, this.region), this.presenter.api.apiService.getFavorite(this.productId, this.region, this.source, this.shopId).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()),
                    (Response seller, Response review, Response favorite) -> combineResults(itemProduct, seller, review, favorite)
            ).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                @Override
                public final void onNext(Object obj) {
                }

                @Override
                public final void onError(Throwable th) {
                    // Any error in the combined stream drops the view back to tab 0.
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
            // A 404 status is passed to the view as tab 404; every other failure selects tab 0.
            if (status == 404) {
                presenter.view.selectTab(404);
            } else {
                presenter.view.selectTab(0);
            }
        }
    }

    private String combineResults(ItemProduct product, Response seller, Response review, Response favorite) throws Exception {
        // With no favorite record the flags stay false, the limit stays 0.0 and the currency stays
        // empty.
        ItemFavoriteRealm favoriteRealm = (ItemFavoriteRealm) favorite.body();
        boolean notifyEnable = false;
        boolean followingPrice = false;
        double priceLimit = 0.0d;
        String pricelimitCurrency = "";
        if (favoriteRealm != null) {
            notifyEnable = favoriteRealm.isPushEnabled();
            followingPrice = favoriteRealm.isPriceLimitEnabled();
            priceLimit = favoriteRealm.getPriceLimit();
            pricelimitCurrency = favoriteRealm.getPriceLimitCurrency();
        }
        boolean followingPrice2 = followingPrice;
        double priceLimit2 = priceLimit;
        String pricelimitCurrency2 = pricelimitCurrency;
        // An empty list is used when the review response has no body.
        List reviews = new ArrayList();
        if (review.body() != null) {
            reviews = (List) review.body();
        }
        if (presenter.view != null) {
            // The product is shown and saved to history only when seller and review calls both
            // succeed and the seller body is present.
            if ((seller.isSuccessful() && seller.body() != null) && review.isSuccessful()) {
                presenter.status = "onSuccess";
                presenter.api.saveProductToHistory(product);
                presenter.view.showProduct(product, (ItemSeller) seller.body(), reviews, notifyEnable, followingPrice2, priceLimit2, pricelimitCurrency2);
            }
            // The seller and review failure checks are independent, so both showContent and
            // showError can fire in one pass.
            if (!seller.isSuccessful() || seller.body() == null) {
                presenter.view.showContent();
            }
            if (!review.isSuccessful()) {
                presenter.view.showError();
            }
        }
        // Status is never reset here, so after one success later calls keep returning "onSuccess".
        return presenter.status;
    }
}
