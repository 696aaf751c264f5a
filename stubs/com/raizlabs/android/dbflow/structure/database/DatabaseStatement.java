// Stand-in for DBFlow, which is not served here: a compiled statement whose ? placeholders the generated tables bind.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindStringOrNull(int index, String value);

    void bindDoubleOrNull(int index, Double value);

    void bindLong(int index, long value);

    void bindNull(int index);
}
