// Stand-in for Realm (io.realm), which is not served for the JVM: the stored rows by class name, as a migration sees them.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
