// Stand-in for Realm (io.realm), which is not served for the JVM: the accessors of ItemFavoriteHistoryRealm's stored fields, which the model class holds itself.
package io.realm;

import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;

public interface ItemFavoriteHistoryRealmRealmProxyInterface {
    String realmGet$currency();

    void realmSet$currency(String value);

    String realmGet$currencySign();

    void realmSet$currencySign(String value);

    String realmGet$externalUrls();

    void realmSet$externalUrls(String value);

    String realmGet$id();

    void realmSet$id(String value);

    String realmGet$imageUrl();

    void realmSet$imageUrl(String value);

    long realmGet$lastSeen();

    void realmSet$lastSeen(long value);

    String realmGet$maxPrice();

    void realmSet$maxPrice(String value);

    String realmGet$minPrice();

    void realmSet$minPrice(String value);

    String realmGet$name();

    void realmSet$name(String value);

    double realmGet$priceDynamics();

    void realmSet$priceDynamics(double value);

    String realmGet$shopModel();

    void realmSet$shopModel(String value);

    String realmGet$siteName();

    void realmSet$siteName(String value);

    String realmGet$siteRegion();

    void realmSet$siteRegion(String value);

    ItemFavoriteStoreRealm realmGet$store();

    void realmSet$store(ItemFavoriteStoreRealm value);

    String realmGet$warehouse();

    void realmSet$warehouse(String value);
}
