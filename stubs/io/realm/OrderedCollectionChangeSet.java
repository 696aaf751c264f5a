// Stand-in for Realm (io.realm), which is not served for the JVM: the positions deleted (in the old results), inserted and changed (in the new results) by a commit.
package io.realm;

public interface OrderedCollectionChangeSet {
    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();
}
