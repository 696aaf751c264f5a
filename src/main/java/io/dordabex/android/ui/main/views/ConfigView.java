package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemConfig;

/**
 * Receives the outcome of loading the app configuration.
 */
public interface ConfigView {

	void onConfigError();

	void onConfigLoaded(ItemConfig config);

	/**
	 * Signals that loading has ended, separate from whether it succeeded or failed.
	 */
	void onConfigFinished();
}
