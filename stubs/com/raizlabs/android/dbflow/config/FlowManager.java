// Stand-in for DBFlow, which is not served here: holds the config and the app's databases, and finds the database and adapter of a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static FlowConfig config;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
                database.close();
            }
        }
        config = flowConfig;
        holder = new GeneratedDatabaseHolder();
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
                database.getWritableDatabase();
            }
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager is not initialized. Call FlowManager.init(FlowConfig) first");
        }
        return config.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        getContext();
        DatabaseDefinition database = holder.getDatabaseForTable(table);
        // DBFlow throws its InvalidDBConfiguration here, but this stub throws
        // IllegalArgumentException instead.
        if (database == null) {
            throw new IllegalArgumentException("Model " + table.getName() + " is not registered with a database");
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
