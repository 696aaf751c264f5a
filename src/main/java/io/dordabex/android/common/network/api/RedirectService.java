package io.dordabex.android.common.network.api;

import retrofit2.Call;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Every argument goes into the URL query of a POST to "mgo", in the order subid1..subid4, then
 * url.
 */
public interface RedirectService {

    @o(a = "mgo")
    Call<RedirectResponse> requestRedirect(
            @t(a = "subid1") String subid1,
            @t(a = "subid2") String subid2,
            @t(a = "subid3") String subid3,
            @t(a = "subid4") String subid4,
            @t(a = "url") String url);
}
