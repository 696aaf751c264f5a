// Stand-in for Realm (io.realm), which is not served for the JVM: marks the generated proxy subclasses; the stand-in makes none, so no model object is one.
package io.realm.internal;

/**
 * Declares one method; Realm's interface also declares realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
