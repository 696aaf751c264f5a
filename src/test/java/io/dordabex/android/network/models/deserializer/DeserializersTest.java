/*
 * Parses JSON with Gson instances that carry the app's custom deserializers and checks how nested
 * objects are flattened into the models. A favourite or history entry keeps the warehouse id and
 * name, the nested site as a shop model, and the external links. Null or missing parts stay null,
 * and the shop id or name falls back to the site name, or to aliexpress for a product that has
 * neither. A second Gson with the feature module's deserializers is checked to give the same shop
 * name and web link.
 */
package io.dordabex.android.network.models.deserializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.dordabex.android.feature.product.network.model.deserializer.ItemProductDeserializerFeature;
import io.dordabex.android.feature.product.network.model.deserializer.ShopModelDeserializerFeature;
import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemProduct;

import org.junit.Test;

public class DeserializersTest {
    // Registered as the app's API clients register them
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ItemFavoriteRealm.class, new ItemFavoriteDeserializer())
            .registerTypeAdapter(ShopsModel.class, new ShopModelDeserializer())
            .registerTypeAdapter(ItemProduct.class, new ItemProductDeserializer())
            .registerTypeAdapter(ItemFavoriteHistoryRealm.class, new ItemFavoriteHistoryDeserializer())
            .create();
    /**
     * A separate instance is needed because the feature module has its own product model and shop
     * deserializer; in one builder, one ShopsModel adapter would take the place of the other.
     */
    private final Gson featureGson = new GsonBuilder()
            .registerTypeAdapter(ShopsModel.class, new ShopModelDeserializerFeature())
            .registerTypeAdapter(ItemProductFeature.class, new ItemProductDeserializerFeature())
            .create();

    // A site as it comes inside a product, and as GET sites gives it (with its links)
    private static final String SITE = "{\"id\":\"aliexpress\",\"name\":\"AliExpress\"}";
    private static final String SHOP = "{\"id\":\"aliexpress\",\"name\":\"AliExpress\","
            + "\"externalUrls\":{\"webUrl\":\"https://shop.example/\"}}";

    @Test
    public void favouriteKeepsWarehouseNestedShopAndLinks() {
        ItemFavoriteRealm favorite = gson.fromJson("{\"productId\":\"1005001\",\"siteName\":\"aliexpress\","
                + "\"warehouse\":{\"id\":\"CN\",\"name\":\"China\"},\"site\":" + SITE + ","
                + "\"externalUrls\":{\"webUrl\":\"https://shop.example/item/1005001\",\"appUrl\":\"shop://item/1005001\"}}",
                ItemFavoriteRealm.class);

        assertEquals("CN", favorite.getWarehouseId());
        assertEquals("China", favorite.getWarehouseName());
        // The shop name comes from the nested site's name, not from siteName, which holds the
        // lower-case id.
        assertEquals("AliExpress", favorite.getShopName(gson));
        assertEquals("aliexpress", favorite.getShopModel().getShopId());
        assertEquals("https://shop.example/item/1005001", favorite.getWebUrl());
        assertEquals("shop://item/1005001", favorite.getDeepLink());
    }

    @Test
    public void missingOrNullValuesStayEmptyAndShopFallsBack() {
        ItemFavoriteRealm favorite = gson.fromJson(
                "{\"productId\":\"1\",\"siteName\":\"jdru\",\"warehouse\":null,\"site\":null}", ItemFavoriteRealm.class);
        assertNull(favorite.getWarehouseId());
        // An explicit null site leaves no shop model, yet getShopId still answers from siteName.
        assertNull(favorite.getShopModel(gson));
        assertNull(favorite.getWebUrl());
        assertEquals("jdru", favorite.getShopId(gson));

        ItemProduct product = gson.fromJson("{\"productId\":\"2\"}", ItemProduct.class);
        assertNull(product.getWarehouseId());
        // With neither site nor siteName, the product's shop id defaults to aliexpress.
        assertEquals("aliexpress", product.getShopId(gson));
    }

    @Test
    public void productAndShopReadTheirNestedObjects() {
        ItemProduct product = gson.fromJson("{\"productId\":\"3\",\"siteName\":\"aliexpress\",\"site\":" + SITE
                + ",\"warehouse\":{\"id\":\"RU\",\"name\":\"Russia\"}}", ItemProduct.class);
        // The product reads the same nested site and warehouse layout as the favourite.
        assertEquals("AliExpress", product.getShopName(gson));
        assertEquals("RU", product.getWarehouseId());
        assertEquals("Russia", product.getWarehouseName());

        ShopsModel shop = gson.fromJson(SHOP, ShopsModel.class);
        assertEquals("aliexpress", shop.getShopId());
        assertEquals("https://shop.example/", shop.getWebUrl());
    }

    @Test
    public void historyEntryKeepsItsShopOrFallsBackToTheSiteName() {
        ItemFavoriteHistoryRealm seen = gson.fromJson("{\"productId\":\"5\",\"siteName\":\"aliexpress\",\"site\":" + SITE + "}",
                ItemFavoriteHistoryRealm.class);
        assertEquals("5", seen.getId());
        assertEquals("AliExpress", seen.getShopName(gson));

        ItemFavoriteHistoryRealm bare = gson.fromJson("{\"productId\":\"6\",\"siteName\":\"jdru\",\"site\":null}",
                ItemFavoriteHistoryRealm.class);
        assertNull(bare.getShopModel(gson));
        // Without a site, the name falls back to the raw siteName value, still lower case as sent.
        assertEquals("jdru", bare.getShopName(gson));
    }

    @Test
    public void featureDeserializersFlattenTheSameWay() {
        ItemProductFeature product = featureGson.fromJson("{\"productId\":\"4\",\"site\":" + SITE + "}",
                ItemProductFeature.class);
        assertEquals("AliExpress", product.getShopName(featureGson));
        assertEquals("https://shop.example/", featureGson.fromJson(SHOP, ShopsModel.class).getWebUrl());
        // An explicit null externalUrls gives a null web link rather than an error.
        assertNull(featureGson.fromJson("{\"id\":\"x\",\"externalUrls\":null}", ShopsModel.class).getWebUrl());
    }
}
