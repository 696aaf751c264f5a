/*
 * Request body with a single flag that turns push on or off.
 */
package io.dordabex.android.common.network.model.request;

public class PushForFavoriteRequest {
    boolean isPushEnabled;

    public PushForFavoriteRequest(boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }
}
