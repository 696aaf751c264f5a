// Stand-in for DBFlow, which is not served here: the databases of an app and which of them holds each model class.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHolder {
    private final List<DatabaseDefinition> databases = new ArrayList<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    protected void putDatabase(DatabaseDefinition database) {
        databases.add(database);
        for (Class<?> table : database.getModelClasses()) {
            databaseForTable.put(table, database);
        }
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databases;
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }
}
