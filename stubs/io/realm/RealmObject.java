// Stand-in for Realm (io.realm), which is not served for the JVM: base class of stored models; a stored object can remove itself.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        for (RealmStore store : RealmStore.all()) {
            if (store.isManaged(object)) {
                store.delete(object);
                return;
            }
        }
        throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
    }
}
