// Stand-in for Realm (io.realm), which is not served for the JVM: sort order of results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
