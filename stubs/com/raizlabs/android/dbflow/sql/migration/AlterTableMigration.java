// Stand-in for DBFlow, which is not served here: adds columns to a model's table (ALTER TABLE ... ADD COLUMN).
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> extends BaseMigration {
    private final Class<T> table;
    private final List<QueryBuilder<?>> columnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /**
     * Only columns can be added, whereas DBFlow's version also renames tables with renameFrom.
     */
    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columnDefinitions.add(new QueryBuilder<>().append(QueryBuilder.quoteIfNeeded(columnName)).appendSpace().appendSQLiteType(type));
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        for (QueryBuilder<?> columnDefinition : columnDefinitions) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDefinition.getQuery());
        }
    }
}
