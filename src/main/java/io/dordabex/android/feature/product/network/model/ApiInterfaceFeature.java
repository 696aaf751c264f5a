/*
 * Declares the Retrofit endpoints for a product, its reviews, its store and sharing. Each is
 * returned as an RxJava Observable of the raw Response, so callers can inspect status and body.
 */
package io.dordabex.android.feature.product.network.model;

import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.dordabex.android.feature.product.network.model.response.ItemShareFeature;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterfaceFeature {

    /**
     * Retrofit omits a null header or query value from the request, but throws for a null path
     * value.
     */
    @GET("products/{id}")
    Observable<Response<ItemProductFeature>> getProduct(
            @Path("id") String productId,
            @retrofit2.http.Header("X-DordaBex-Currency") String Currency,
            @Query("siteName") String SiteName,
            @Query("warehouseId") String WarehouseId,
            @Query("siteRegion") String SiteRegion);

    /**
     * The body is sent as given, with no converter applied.
     */
    @POST("share")
    Observable<Response<ItemShareFeature>> makeShare(@Body RequestBody body);

    @GET("products/{id}/reviews")
    Observable<Response<List<ProductReviews>>> getReviews(
            @Path("id") String productId,
            @Query("siteName") String SiteName);

    /**
     * Called with the store id read from a loaded product.
     */
    @GET("stores/{id}")
    Observable<Response<ItemSeller>> getStore(
            @Path("id") String storeId,
            @Query("siteName") String SiteName);
}
