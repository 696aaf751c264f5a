// Stand-in for DBFlow, which is not served here: a SELECT waiting for its table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
