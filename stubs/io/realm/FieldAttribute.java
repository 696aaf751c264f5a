// Stand-in for Realm (io.realm), which is not served for the JVM: attributes of a field added by a migration.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    /**
     * Realm also has INDEXED.
     */
    REQUIRED
}
