/*
 * Callbacks for loaded item config and for recommended or required app updates.
 */
package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemConfig;

public interface ConfigView {

	void onUpdateRecommended();

	void onConfigLoaded(ItemConfig config);

	void onUpdateRequired();
}
