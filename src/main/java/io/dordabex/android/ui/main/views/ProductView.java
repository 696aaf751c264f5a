package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;

/**
 * Screen that shows a product or a share found on the clipboard.
 */
public interface ProductView {

	void onSiteShare(ItemShare product);

	void onShareSuccess(ItemProduct product);

	void setClipboardVisible(boolean visible);

	void onShareCancelled();

	void onShareError(int code);

	void setFabVisible(boolean visible);
}
