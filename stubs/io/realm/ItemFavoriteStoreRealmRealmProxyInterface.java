// Stand-in for Realm (io.realm), which is not served for the JVM: the accessors of ItemFavoriteStoreRealm's stored fields, which the model class holds itself.
package io.realm;

public interface ItemFavoriteStoreRealmRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$score();

    void realmSet$score(String value);

    String realmGet$scoreMood();

    void realmSet$scoreMood(String value);
}
