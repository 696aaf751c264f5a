/*
 * Callback that receives a FavoriteSyncManager through its single method.
 */
package io.dordabex.android;

import io.dordabex.android.network.FavoriteSyncManager;

public interface ServiceCallback {
    void call(FavoriteSyncManager manager);
}
