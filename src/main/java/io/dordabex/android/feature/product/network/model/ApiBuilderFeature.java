/*
 * Builds the Retrofit service for product requests from three parts: Gson with two custom
 * deserializers, an OkHttp client with 15-second timeouts, and an interceptor that stamps client
 * headers taken from device details gathered once per build. Each call to getApiInterface makes a
 * new client and a new random PTK value, so every presenter built from it sends its own id.
 */
package io.dordabex.android.feature.product.network.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.common.network.model.response.ItemInfo;
import io.dordabex.android.feature.product.network.model.deserializer.ItemProductDeserializerFeature;
import io.dordabex.android.feature.product.network.model.deserializer.ShopModelDeserializerFeature;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuilderFeature {

    /**
     * The base URL comes from the system property named here, falling back to the default;
     * Retrofit needs it to end with a slash.
     */
    public static ApiInterfaceFeature getApiInterface(Context context) {
        final String Endpoint = System.getProperty("dordabex.api.url", "https://api.pricewatch.example/");
        // Read once here, so the interceptor keeps sending this language and PTK for the client's
        // lifetime even if the device locale later changes.
        final ItemInfo deviceInfo = getDeviceInfo(context);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered on this Gson only; the deserializers parse with their own plain Gson, so
        // these adapters do not reach nested fields.
        gsonBuilder.registerTypeAdapter(ShopsModel.class, new ShopModelDeserializerFeature());
        gsonBuilder.registerTypeAdapter(ItemProductFeature.class, new ItemProductDeserializerFeature());
        Gson gson = gsonBuilder.create();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // The three timeouts are each 15 seconds, as in the main client.
        httpClientBuilder.readTimeout(15, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        // Adds the client identification headers to every request
        httpClientBuilder.addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .addHeader("X-DordaBex-Locale", deviceInfo.getLang())
                    .addHeader("X-DordaBex-Version", deviceInfo.getVer())
                    .addHeader("X-DordaBex-PTK", deviceInfo.getPtk())
                    .method(request.method(), request.body());

            // The device header is added only when its whole value is ASCII, since OkHttp rejects
            // non-ASCII header values; header() also replaces any earlier value rather than
            // appending.
            if (deviceInfo.getDevice().matches("\\A\\p{ASCII}*\\z"))
                builder.header("X-DordaBex-Device", deviceInfo.getDevice());
            return chain.proceed(builder.build());
        });

        okhttp3.OkHttpClient httpClient = httpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(ApiInterfaceFeature.class);
    }

    /**
     * Fills in the language, model, OS release, app version and a fresh random UUID as the PTK; if
     * the package lookup fails, the version is simply left unset.
     */
    private static ItemInfo getDeviceInfo(Context context) {
        ItemInfo item = new ItemInfo();

        item.setPtk(UUID.randomUUID().toString());
        item.setModel(android.os.Build.MODEL);
        item.setOcVersion(android.os.Build.VERSION.RELEASE);
        item.setLang(Locale.getDefault().getLanguage());
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            item.setVersion(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return item;
    }


}
