package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;

/**
 * Screen that shows a product or a share and reacts to version and extended-mode flags.
 */
public interface ProductView {

	void showShare(ItemShare product);

	void showProduct(ItemProduct product);

	void setFullVersion(boolean isFullVersion);

	/**
	 * arrayPos is the index of the newly current entry.
	 */
	void onPositionChanged(int arrayPos);

	void setExtended(boolean haveExtended);

	void refresh();
}
