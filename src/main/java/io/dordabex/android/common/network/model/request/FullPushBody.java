/*
 * Request body holding a push token, a currency and a push-enabled flag; the constructor sets all
 * three, and only the flag has a getter.
 */
package io.dordabex.android.common.network.model.request;

public class FullPushBody {
    private String firebaseToken;
    private String currency;
    private boolean enablePush;

    public FullPushBody(String firebaseToken, String currency, boolean enablePush) {
        this.firebaseToken = firebaseToken;
        this.currency = currency;
        this.enablePush = enablePush;
    }

    public boolean isEnablePush() {
        return enablePush;
    }
}
