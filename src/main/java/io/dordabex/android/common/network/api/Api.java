/*
 * Provides one shared RedirectSource backed by Retrofit. The initializer of the INSTANCE constant
 * runs when the enum class is first initialized. It builds one OkHttpClient with 15-second
 * connect, write and read timeouts and a logging interceptor set to log nothing. It then builds a
 * Retrofit instance that uses that client, a Gson converter, and a base URL taken from the
 * dordabex.api.url system property or a default. requestRedirect forwards to the generated
 * RedirectService.
 */
package io.dordabex.android.common.network.api;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum Api implements RedirectSource {

    INSTANCE {
        private RedirectService api;
        private OkHttpClient okHttpClient;

        {
            OkHttpClient baseClient = new OkHttpClient();
            okHttpClient = baseClient.newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .baseUrl(System.getProperty("dordabex.api.url", "https://api.example/"))
                    .client(okHttpClient)
                    .build();

            api = retrofit.create(RedirectService.class);
        }


        @Override
        public final Call<RedirectResponse> requestRedirect(String userId, String pkgName, String redirectUrl) {
            // The first two query values are fixed, and the caller's userId, pkgName and
            // redirectUrl become subid3, subid4 and url.
            return api.requestRedirect("SUBID_PLACEHOLDER", "android", userId, pkgName, redirectUrl);
        }
    };

    Api() {
    }

}
