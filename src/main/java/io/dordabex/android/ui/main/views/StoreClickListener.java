package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;

/**
 * Callbacks raised from store item views for product and share actions, position changes and
 * completion.
 */
public interface StoreClickListener {
	void showProduct(ItemProduct itemProduct);

	void showShare(ItemShare product);

	void onPositionChanged(int position);

	void onComplete();
}
