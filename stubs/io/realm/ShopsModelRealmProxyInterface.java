// Stand-in for Realm (io.realm), which is not served for the JVM: the accessors of ShopsModel's stored fields, which the model class holds itself.
package io.realm;

public interface ShopsModelRealmProxyInterface {
    String realmGet$shopId();

    void realmSet$shopId(String value);

    String realmGet$shopName();

    void realmSet$shopName(String value);

    String realmGet$imageUrl();

    void realmSet$imageUrl(String value);

    String realmGet$shopColor();

    void realmSet$shopColor(String value);

    String realmGet$packageName();

    void realmSet$packageName(String value);

    boolean realmGet$isShopCheck();

    void realmSet$isShopCheck(boolean value);

    long realmGet$timeShopAdded();

    void realmSet$timeShopAdded(long value);

    String realmGet$externalUrls();

    void realmSet$externalUrls(String value);
}
