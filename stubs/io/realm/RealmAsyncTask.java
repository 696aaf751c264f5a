// Stand-in for Realm (io.realm), which is not served for the JVM: the handle of an asynchronous transaction, which the stand-in has already run.
package io.realm;

/**
 * Realm's RealmAsyncTask also has cancel and isCancelled.
 */
public interface RealmAsyncTask {
}
