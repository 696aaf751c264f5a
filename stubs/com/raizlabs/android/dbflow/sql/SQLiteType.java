// Stand-in for DBFlow, which is not served here: the SQLite column types a migration adds.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    /**
     * DBFlow also has REAL, TEXT and BLOB.
     */
    INTEGER
}
