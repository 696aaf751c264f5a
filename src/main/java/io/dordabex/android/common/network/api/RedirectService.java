/*
 * Declares the Retrofit redirect call: a POST to the path mgo under the base URL, with all five
 * values sent as query parameters and no body.
 */
package io.dordabex.android.common.network.api;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedirectService {

    @POST("mgo")
    Call<RedirectResponse> requestRedirect(
            @Query("subid1") String subid1,
            @Query("subid2") String subid2,
            @Query("subid3") String subid3,
            @Query("subid4") String subid4,
            @Query("url") String url);
}
