// Stand-in for DBFlow, which is not served here: builds a piece of SQL text; quotes column and table names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder<Q> {
    private final StringBuilder query = new StringBuilder();

    public static String quoteIfNeeded(String name) {
        return name == null || name.startsWith("`") ? name : "`" + name + "`";
    }

    public QueryBuilder<Q> append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder<Q> appendSpace() {
        return append(" ");
    }

    public QueryBuilder<Q> appendSQLiteType(SQLiteType type) {
        return append(type.name());
    }

    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
