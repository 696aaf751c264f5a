// Stand-in for Realm (io.realm), which is not served for the JVM: the positions inserted (in the new results) by a commit.
package io.realm;

public interface OrderedCollectionChangeSet {
    /**
     * Realm also gives deletions, changes and ranges.
     */
    int[] getInsertions();
}
