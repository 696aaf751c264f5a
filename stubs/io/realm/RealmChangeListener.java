// Stand-in for Realm (io.realm), which is not served for the JVM: told after a commit that changed the results.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
