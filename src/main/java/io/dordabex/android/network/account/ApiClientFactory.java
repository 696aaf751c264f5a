/*
 * Builds the Retrofit ApiService that the app uses to reach the backend. createApi first runs
 * DeviceInfoSetup and reads an ItemInfo from SharedSystem. It then joins a Gson with custom
 * deserializers, an OkHttp client with fixed timeouts and a header interceptor into one Retrofit
 * instance. Every outgoing request passes through addHeaders, which sets locale, version, region,
 * device, source and authorization headers on a copy of the request. The ItemInfo object is
 * captured once per createApi call, but language, currency, region, source key and bearer token
 * are read from SharedSystem again on every request, so changes to them apply without rebuilding
 * the client.
 */
package io.dordabex.android.network.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dordabex.android.common.network.model.response.ItemInfo;
import io.dordabex.android.common.utils.FeatureToggle;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.deserializer.ItemFavoriteDeserializer;
import io.dordabex.android.network.models.deserializer.ItemFavoriteHistoryDeserializer;
import io.dordabex.android.network.models.deserializer.ItemProductDeserializer;
import io.dordabex.android.network.models.deserializer.ShopModelDeserializer;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.utils.DeviceUtils;
import io.dordabex.android.utils.preferences.DeviceInfoSetup;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.dordabex.android.utils.dbflow.DbFlowExclusionStrategy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Главная фабрика для создания клиента Retrofit
 */
public class ApiClientFactory {

    private static Logger log = Logger.Companion.create(ApiClientFactory.class.getSimpleName());


    /**
     * Создает клиент для текущей сборки DordaBex
     *
     * @return - {@link ApiService}
     */
    public static ApiService createApi(Context context, SharedSystem sharedSystem) {
        new DeviceInfoSetup(context, sharedSystem); //Установка данных в DeviceInfo
        // The lambda below captures this ItemInfo, so every request made by this client reads from
        // the same object.
        ItemInfo deviceInfo = sharedSystem.getItemInfo(); //Передача данных

        // Field selection follows DbFlowExclusionStrategy, and the four adapters take over parsing
        // of their types; the converter factory below uses this Gson instance.
        Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new DbFlowExclusionStrategy())
                    .registerTypeAdapter(ItemFavoriteRealm.class, new ItemFavoriteDeserializer())
                    .registerTypeAdapter(ShopsModel.class, new ShopModelDeserializer())
                    .registerTypeAdapter(ItemProduct.class, new ItemProductDeserializer())
                    .registerTypeAdapter(ItemFavoriteHistoryRealm.class, new ItemFavoriteHistoryDeserializer())
                    .create();

        // Установка таймаута ответа сервера
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, connect and write each time out after 15 seconds, and a timeout reaches the
        // Observable as an IOException error.
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);

            // Passing null as the token makes addHeaders fall back to SharedSystem's bearer token
            // on every request.
            builder.addInterceptor(chain -> addHeaders(sharedSystem, deviceInfo, context, null, chain));


        OkHttpClient client = builder.build();

        //Создание сервиса
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("dordabex.api.url", "https://api.shop-helper.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * Interceptor body: it copies the request, sets headers and forwards the copy down the chain,
     * returning whatever the rest of the chain produces. A non-null token would take the place of
     * the stored bearer token.
     */
    private static Response addHeaders(SharedSystem sharedSystem,
                                        ItemInfo deviceInfo,
                                        Context context,
                                        String token,
                                        Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // addHeader appends, so a header that the original request already carries would be sent
        // twice, whereas the header() calls below replace any existing value.
        Request.Builder reqBuilder = originalRequest
                .newBuilder()
                .addHeader("X-DordaBex-Locale", sharedSystem.getLanguage())
                .addHeader("X-DordaBex-Version", deviceInfo.getVer())
                .addHeader("X-DordaBex-PTK", deviceInfo.getPtk())
                .method(originalRequest.method(), originalRequest.body());

        // Currency is sent only when non-empty, and TextUtils.isEmpty treats null like an empty
        // string.
        if(!TextUtils.isEmpty(sharedSystem.getCurrency())) {
            reqBuilder.header("X-DordaBex-Currency", sharedSystem.getCurrency());
        }

        // A stored region code wins, and otherwise the device's country code is sent, so the
        // region header is always present.
        if(!TextUtils.isEmpty(sharedSystem.getRegion().getCode())) {
            reqBuilder.header("X-DordaBex-Region", sharedSystem.getRegion().getCode());
        } else {
            reqBuilder.header("X-DordaBex-Region", DeviceUtils.Companion.getCountryCode(context));
        }

        // The pattern must span the whole string, so every character must be ASCII, and an empty
        // name also matches. A name with Cyrillic letters, or a disabled toggle, sends the fixed
        // value Cabinet instead.
        if(deviceInfo.getDevice().matches("\\A\\p{ASCII}*\\z") && FeatureToggle.isEnabled()) {
            reqBuilder.header("X-DordaBex-Device", deviceInfo.getDevice());
        } else {
            reqBuilder.header("X-DordaBex-Device", "Cabinet");
        }

        // The source header is optional: a null, empty or non-ASCII key leaves it out.
        String source = sharedSystem.getSourceKey();
        if (!TextUtils.isEmpty(source) && source.matches("\\A\\p{ASCII}*\\z")) {
            reqBuilder.header("X-DordaBex-Source", source);
        }

        // Example: with token null and a stored bearer token abc, the header reads "Bearer abc".
        // An empty or null stored token sends no Authorization header.
        if (!TextUtils.isEmpty(token != null ? token : sharedSystem.getBearerToken())) {
            reqBuilder.header("Authorization", "Bearer " + (token != null ? token : sharedSystem.getBearerToken()));
        }
        return chain.proceed(reqBuilder.build());
    }
}
