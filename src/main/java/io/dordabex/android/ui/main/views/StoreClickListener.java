package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;

/**
 * Callbacks raised for the share of a pasted link and for the product it names, each with its
 * error.
 */
public interface StoreClickListener {
	void onParseContentSuccess(ItemProduct itemProduct);

	void onShareSuccess(ItemShare product);

	void onShareError(int errorCode);

	void onParseContentError();
}
