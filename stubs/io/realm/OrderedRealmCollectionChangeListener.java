// Stand-in for Realm (io.realm), which is not served for the JVM: told after a commit that changed the results, with the positions that changed.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
