/*
 * Callbacks for the stores list: show loaded shops or the empty state.
 */
package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.ShopsModel;

import java.util.List;

public interface StoresView {
	void showStores(List<ShopsModel> stores);

	void showEmptyView();
}
