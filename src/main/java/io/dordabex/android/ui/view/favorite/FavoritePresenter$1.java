package io.dordabex.android.ui.view.favorite;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.reactivex.i;

import java.util.ArrayList;
import java.util.List;

import retrofit2.l;

/**
 * Loads a product, then fetches seller info, reviews and the favorite record together and hands
 * the combined result to the view.
 */
public final class FavoritePresenter$1 extends NetworkDisposableObserver<l<ItemProduct>> {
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
    public final void onSuccessful(l<ItemProduct> response) {
        ItemProduct itemProduct = response.b;
        // Only a successful response with a body starts the combined load; anything else just
        // shows progress.
        if (response.a.a() && itemProduct != null) {
            // The seller call gets a null store id when the product has no store; the three
            // streams are zipped, so combineResults runs only once all three have emitted.
            this.presenter.disposables.a((io.reactivex.disposables.b) i.a(this.presenter.api.getSellerInfo(itemProduct.getStore() != null ? itemProduct.getStore().getId() : null, this.region), this.presenter.api.getProductReviews(this.productId, this.region), this.presenter.api.apiService.getProduct(this.productId, this.region, this.source, this.shopId).b(SchedulerProvider.io()).a(SchedulerProvider.mainThread()),
                    (l seller, l review, l favorite) -> combineResults(itemProduct, seller, review, favorite)
            ).c(new io.reactivex.c.b() {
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

    private String combineResults(ItemProduct product, l seller, l review, l favorite) throws Exception {
        // With no favorite record the flags stay false, the limit stays 0.0 and the currency stays
        // empty.
        ItemFavoriteRealm favoriteRealm = (ItemFavoriteRealm) favorite.b;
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
        if (review.b != null) {
            reviews = (List) review.b;
        }
        if (presenter.view != null) {
            // The product is shown and saved to history only when seller and review calls both
            // succeed and the seller body is present.
            if ((seller.a.a() && seller.b != null) && review.a.a()) {
                presenter.status = "onSuccess";
                presenter.api.saveProductToHistory(product);
                presenter.view.showProduct(product, (ItemSeller) seller.b, reviews, notifyEnable, followingPrice2, priceLimit2, pricelimitCurrency2);
            }
            // The seller and review failure checks are independent, so both showContent and
            // showError can fire in one pass.
            if (!seller.a.a() || seller.b == null) {
                presenter.view.showContent();
            }
            if (!review.a.a()) {
                presenter.view.showError();
            }
        }
        // Status is never reset here, so after one success later calls keep returning "onSuccess".
        return presenter.status;
    }
}
