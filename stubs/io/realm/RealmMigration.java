// Stand-in for Realm (io.realm), which is not served for the JVM: brings a stored file with an older schema version up to the configured one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
