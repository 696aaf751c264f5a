/*
 * Builds a redirect call from a user id, a package name and a target URL.
 */
package io.dordabex.android.common.network.api;

import retrofit2.Call;

public interface RedirectSource {
    Call<RedirectResponse> requestRedirect(String userId, String pkgName, String redirectUrl);
}
