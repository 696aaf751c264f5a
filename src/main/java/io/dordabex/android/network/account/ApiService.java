/*
 * Declares the backend's REST endpoints as a Retrofit interface, which ApiClientFactory
 * instantiates with a Gson converter and the RxJava2 call adapter. Every method returns an
 * Observable of retrofit2.Response. Non-2xx statuses therefore arrive as a Response for the caller
 * to check with isSuccessful or code, and only transport failures such as timeouts reach onError.
 * Paths resolve against the configured base URL, and every call passes through the factory's
 * header interceptor.
 */
package io.dordabex.android.network.account;

import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.request.NotificationPrice;
import io.dordabex.android.common.network.model.request.PushForFavoriteRequest;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.ShowcaseCategoryModel;
import io.dordabex.android.network.models.request.FavoriteModelRequest;
import io.dordabex.android.network.models.request.FirebaseUpdateRequest;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.network.models.request.PushCurrencyUpdate;
import io.dordabex.android.network.models.request.PushRegionUpdate;
import io.dordabex.android.network.models.request.UserSessionRequest;
import io.dordabex.android.network.models.response.GdprModel;
import io.dordabex.android.network.models.response.ItemConfig;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShare;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.network.models.response.UserSessions;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Retrofit leaves a query parameter out of the URL when it is passed as null, so warehouseId
     * or region can be null when it does not apply.
     */
    @GET("products/{id}")
    Observable<Response<ItemProduct>> getProduct(
            @Path("id") String id,
            @Query("siteName") String siteName,
            @Query("warehouseId") String warehouseId,
            @Query("siteRegion") String region);

    /**
     * The JSON array body is mapped to a list of reviews.
     */
    @GET("products/{id}/reviews")
    Observable<Response<List<ProductReviews>>> getProductReviews(
            @Path("id") String id,
            @Query("siteName") String siteName);

    @GET("config")
    Observable<Response<ItemConfig>> getConfig();

    /**
     * neighbours is sent as a plain string query value, and null omits it.
     */
    @GET("countries")
    Observable<Response<ArrayList<RegionModel>>> getCountries(@Query("neighbours") String neighbours);

    /**
     * All three filters are optional query strings. Items are parsed by the deserializer that
     * ApiClientFactory registers for ItemFavoriteRealm.
     */
    @GET("user/favorites")
    Observable<Response<List<ItemFavoriteRealm>>> getFavorites(@Query("sort") String sort,
                                            @Query("priceDynamics") String priceDynamics,
                                            @Query("siteName") String siteName);

    @GET("user/favorites/{id}")
    Observable<Response<ItemFavoriteRealm>> getFavorite(@Path("id") String id,
                                        @Query("siteName") String siteName,
                                        @Query("warehouseId") String warehouseId,
                                        @Query("siteRegion") String region);

    @GET("stores/{id}")
    Observable<Response<ItemSeller>> getSeller(@Path("id") String id, @Query("siteName") String siteName);

    /**
     * The body is serialized to JSON by the factory's Gson, including its exclusion strategy.
     */
    @POST("user/favorites")
    Observable<Response<ItemFavoriteRealm>> addFavorite(@Body FavoriteModelRequest itemProductRequest);

    /**
     * Uses the same PATCH path as updateFavoritePrice. The two differ in the body type sent and in
     * the currency query that only updateFavoritePrice adds.
     */
    @PATCH("user/favorites/{id}")
    Observable<Response<ItemFavoriteRealm>> updateFavorite(@Path("id") String id, @Query("siteName") String siteName, @Query("warehouseId") String warehouseId, @Body PushForFavoriteRequest updateFavoriteRequest
    );

    @PATCH("user/favorites/{id}")
    Observable<Response<ItemFavoriteRealm>> updateFavoritePrice(@Path("id") String id,@Query("currency") String currencyName, @Query("siteName") String siteName, @Query("warehouseId") String warehouseId, @Body NotificationPrice notificationPrice
    );

    /**
     * ResponseBody keeps the raw body unparsed, and a caller that reads it must close it.
     */
    @DELETE("user/favorites/{id}")
    Observable<Response<ResponseBody>> deleteFavorite(@Path("id") String id, @Query("siteName") String siteName, @Query("warehouseId") String warehouseId);

    /**
     * Takes a prebuilt RequestBody, so the content type and encoding are whatever the caller chose
     * and are not produced by Gson.
     */
    @POST("share")
    Observable<Response<ItemShare>> shareProduct(@Body RequestBody shareRequest);

    @GET("user/settings")
    Observable<Response<PushSettings>> getSettings();

    /**
     * Void discards the response body, so the caller learns the outcome only from the status and
     * headers.
     */
    @POST("user/credentials")
    Observable<Response<Void>> addCredentials(@Body UserCredentialsRequest credentialsRequest);

    @DELETE("user/credentials/{type}")
    Observable<Response<Void>> deleteCredentials(@Path("type") String type);

    @GET("user/credentials")
    Observable<Response<ArrayList<UserCredentialsResponse>>> getCredentials();

    @GET("countries/detect")
    Observable<Response<GdprModel>> detectCountry();

    @PATCH("user/credentials/{type}")
    Observable<Response<Void>> updateCredentials(@Path("type") String type, @Body UserCredentialsRequest credentialsRequest);

    /**
     * Four methods PATCH user/settings, and each sends only the fields that its body type
     * serializes. This one and updatePushSettings return the raw body, while the Firebase-token
     * and region updates parse the response as PushSettings.
     */
    @PATCH("user/settings")
    Observable<Response<ResponseBody>> updateCurrency(@Body PushCurrencyUpdate pushCurrencyUpdate);

    @PATCH("user/settings")
    Observable<Response<PushSettings>> updateFirebaseToken(@Body FirebaseUpdateRequest updateRequest);

    @PATCH("user/settings")
    Observable<Response<PushSettings>> updateRegion(@Body PushRegionUpdate request);

    @PATCH("user/settings")
    Observable<Response<ResponseBody>> updatePushSettings(@Body FullPushBody fullPushBody);

    @GET("user")
    Observable<Response<UserInfo>> getUser();

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path.
     */
    @POST("/user/favorites/reset-push")
    Observable<Response<ResponseBody>> resetPushFavorites();

    /**
     * Form-encoded: content and email are sent as form fields, and a null field is skipped instead
     * of being sent empty.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<Response<ResponseBody>> sendFeedback(@Field("content") String content, @Field("email") String email);

    /**
     * createSession and createSessionWithEmail call the same endpoint with different JSON bodies.
     */
    @POST("user/sessions")
    Observable<Response<UserSessions>> createSession(@Body UserSessionRequest sessionRequest);

    @POST("user/sessions")
    Observable<Response<UserSessions>> createSessionWithEmail(@Body LoginWithEmail email);

    @DELETE("user/session")
    Observable<Response<ResponseBody>> deleteSession();

    /**
     * The result is carried only by the status code, because the body type is Void.
     */
    @POST("auth/check-email")
    @FormUrlEncoded
    Observable<Response<Void>> checkEmail(@Field("email") String email);

    @POST("auth/reset-password")
    @FormUrlEncoded
    Observable<Response<ResponseBody>> resetPassword(@Field("email") String email);

    @GET("sites")
    Observable<Response<ArrayList<ShopsModel>>> getShops();

    @GET("showcase/categories")
    Observable<Response<ArrayList<ShowcaseCategoryModel>>> getShowcaseCategories();

    /**
     * categoryId and fromId are optional query values, and null omits either one.
     */
    @GET("showcase/products")
    Observable<Response<ArrayList<ItemShowcaseRealm>>> getShowcaseProducts(@Query("categoryId") String categoryID,
                                                           @Query("fromId") String fromId);
}
