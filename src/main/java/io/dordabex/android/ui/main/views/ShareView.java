/*
 * Callbacks for a share screen: progress, a product with its reviews, optionally with its seller,
 * a share result, share and general errors, and completion.
 */
package io.dordabex.android.ui.main.views;

import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;

import java.util.List;

public interface ShareView {
	void showProgress();

	void showProduct(ItemProduct responseProduct, List<ProductReviews> responseReviews);

	/**
	 * Overload that also passes the seller.
	 */
	void showProduct(ItemProduct responseProduct, List<ProductReviews> responseReviews, ItemSeller itemSeller);

	void showShare(ItemShare itemShare);

	void showShareError();

	void showError();

	void onComplete();
}
