/*
 * Gson fills this from the redirect response, reading success and redirectUrl from keys of the
 * same names; only redirectUrl is readable from outside, and toString shows both.
 */
package io.dordabex.android.common.network.api;

import com.google.gson.annotations.SerializedName;

public final class RedirectResponse {

    @SerializedName(value = "success")
    private boolean success;

    @SerializedName(value = "redirectUrl")
    public String redirectUrl;

    @Override
    public String toString() {
        return "RedirectResponse{" +
                "success=" + success +
                ", redirectUrl='" + redirectUrl + '\'' +
                '}';
    }
}
