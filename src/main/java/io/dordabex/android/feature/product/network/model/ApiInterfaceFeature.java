package io.dordabex.android.feature.product.network.model;

import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.dordabex.android.feature.product.network.model.response.ItemShareFeature;
import io.reactivex.i;

import java.util.List;

import okhttp3.aa;

import retrofit2.b.a_2;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.b.t;
import retrofit2.l;

/**
 * Retrofit endpoints for product details; every call returns the full response so callers can
 * check status and body apart.
 */
public interface ApiInterfaceFeature {

    @f(a = "products/{id}")
    i<l<ItemProductFeature>> getProduct(
            @s(a = "id") String productId,
            @retrofit2.b.i(a = "X-DordaBex-Currency") String Currency,
            @t(a = "siteName") String SiteName,
            @t(a = "warehouseId") String WarehouseId,
            @t(a = "siteRegion") String SiteRegion);

    @o(a = "share")
    i<l<ItemShareFeature>> makeShare(@a_2 aa body);

    @f(a = "products/{id}/reviews")
    i<l<List<ProductReviews>>> getReviews(
            @s(a = "id") String productId,
            @t(a = "siteName") String SiteName);

    /**
     * storeId fills the path, so a null id here makes the request fail rather than fetch a store.
     */
    @f(a = "stores/{id}")
    i<l<ItemSeller>> getStore(
            @s(a = "id") String storeId,
            @t(a = "siteName") String SiteName);
}
