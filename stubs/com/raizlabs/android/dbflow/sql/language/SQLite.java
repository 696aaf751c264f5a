// Stand-in for DBFlow, which is not served here: the start of a query (SELECT * or SELECT COUNT(*)).
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select(false);
    }

    public static Select selectCountOf() {
        return new Select(true);
    }
}
