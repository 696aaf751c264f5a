package io.dordabex.android.feature.product.network.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dordabex.android.common.network.model.ShopsModel;
import io.dordabex.android.common.network.model.response.ItemInfo;
import io.dordabex.android.feature.product.network.model.deserializer.ItemProductDeserializerFeature;
import io.dordabex.android.feature.product.network.model.deserializer.ShopModelDeserializerFeature;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.z;

import retrofit2.adapter.rxjava2.g;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.m;

public class ApiBuilderFeature {

    /**
     * Each call builds a new client and a new random PTK, so two presenters send different PTK
     * headers.
     */
    public static ApiInterfaceFeature getApiInterface(Context context) {
        final String Endpoint = "https://api.pricewatch.example/";
        final ItemInfo deviceInfo = getDeviceInfo(context);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ShopsModel.class, new ShopModelDeserializerFeature());
        gsonBuilder.registerTypeAdapter(ItemProductFeature.class, new ItemProductDeserializerFeature());
        Gson gson = gsonBuilder.create();

        okhttp3.x.a_2 httpClientBuilder = new okhttp3.x.a_2();

        // The three timeouts are set with a unit only; their amounts come from the builder methods
        // as called here.
        httpClientBuilder.b(TimeUnit.SECONDS);
        httpClientBuilder.a(TimeUnit.SECONDS);
        httpClientBuilder.c(TimeUnit.SECONDS);
        // Adds the client identification headers to every request
        httpClientBuilder.a(chain -> {
            okhttp3.z request = chain.a();
            z.a_2 builder = request.a()
                    .a("X-DordaBex-Locale", deviceInfo.getLang())
                    .a("X-DordaBex-Version", deviceInfo.getVer())
                    .a("X-DordaBex-PTK", deviceInfo.getPtk())
                    .a(request.b, request.d_3);

            // The device header is added only when the whole value is ASCII, since a non-ASCII
            // header value would be rejected when the request is built.
            if (deviceInfo.getDevice().matches("\\A\\p{ASCII}*\\z"))
                builder.b("X-DordaBex-Device", deviceInfo.getDevice());
            return chain.a(builder.a());
        });

        okhttp3.x httpClient = httpClientBuilder.a();

        m retrofit = new m.a_2()
                .a(Endpoint)
                .a(GsonConverterFactory.create(gson))
                .a(new g())
                .a(httpClient)
                .a();
        return retrofit.a(ApiInterfaceFeature.class);
    }

    private static ItemInfo getDeviceInfo(Context context) {
        ItemInfo item = new ItemInfo();

        // The PTK is a random UUID per client, so it identifies one client instance, not the
        // device.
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
