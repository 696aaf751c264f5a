// Stand-in for Realm (io.realm), which is not served for the JVM: marks a class whose objects the store keeps.
package io.realm;

public interface RealmModel {
}
