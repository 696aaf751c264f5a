/*
 * Callback a loader calls with a typed item list through onDataLoaded, or through onEmpty with no
 * data.
 */
package io.dordabex.android.ui.filters;

import java.util.List;

public interface FilterCallback<T> {
	void onDataLoaded(List<T> items);
	void onEmpty();
}
