// Stand-in for Realm (io.realm), which is not served for the JVM: the Rx factory a configuration may be given; nothing asks it for streams.
package io.realm.rx;

/**
 * Empty here, unlike Realm's, which builds Rx streams.
 */
public class RealmObservableFactory {
}
