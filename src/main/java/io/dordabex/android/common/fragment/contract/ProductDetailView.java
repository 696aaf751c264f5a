/*
 * Contract for a product detail screen. The code that loads data hands it the product, seller,
 * reviews, push and wishlist flags and the convRate and convSymbol values. It also switches the
 * screen between progress, content and error states and selects a tab by index.
 */
package io.dordabex.android.common.fragment.contract;

import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;

import java.util.List;

/**
 * Simple view for product details
 */
public interface ProductDetailView {

    void showProduct(
            ItemProductCommon product, ItemSeller seller, List<ProductReviews> reviews,
            boolean pushEnabled, boolean inWishlist, double convRate, String convSymbol
    );

    void showProgress();

    void showContent();

    void showError();

    void selectTab(int tabIdx);
}
