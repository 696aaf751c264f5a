// Stand-in for Realm (io.realm), which is not served for the JVM: the accessors of SearchModel's stored fields, which the model class holds itself.
package io.realm;

public interface SearchModelRealmProxyInterface {
    String realmGet$searchText();

    void realmSet$searchText(String value);

    Long realmGet$timeStamp();

    void realmSet$timeStamp(Long value);
}
