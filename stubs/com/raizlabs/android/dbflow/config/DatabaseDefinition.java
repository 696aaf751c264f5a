// Stand-in for DBFlow, which is not served here: one SQLite database (file named by the database name) with its
// model adapters and migrations; tables are created from the adapters, migrations run on upgrade.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DatabaseDefinition {
    private final String databaseName;
    private final int databaseVersion;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;

    public DatabaseDefinition(String databaseName, int databaseVersion) {
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
    }

    /** Adds the generated adapter of that name; one that is not in this build is left out. */
    void addModelAdapter(String adapterClassName) {
        try {
            // Adapters are found by reflection and a missing one is only logged, whereas DBFlow's
            // generated code constructs each adapter directly.
            ModelAdapter<?> adapter = (ModelAdapter<?>) Class.forName(adapterClassName)
                    .getConstructor(DatabaseDefinition.class).newInstance(this);
            modelAdapters.put(adapter.getModelClass(), adapter);
        } catch (ReflectiveOperationException e) {
            Log.w("DBFlow", "No model adapter " + adapterClassName + ": " + e);
        }
    }

    /** Adds the migration class of that name for the table class of that name, run when upgrading to version. */
    void addMigration(int version, String migrationClassName, String tableClassName) {
        try {
            Migration migration = (Migration) Class.forName(migrationClassName).getConstructor(Class.class)
                    .newInstance(Class.forName(tableClassName));
            migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
        } catch (ReflectiveOperationException e) {
            Log.w("DBFlow", "No migration " + migrationClassName + ": " + e);
        }
    }

    Set<Class<?>> getModelClasses() {
        return modelAdapters.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), databaseName, null, databaseVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Unlike DBFlow, no SQL migration files from assets are run here, only the
                    // registered Migration objects for versions above oldVersion up to newVersion.
                    createTables(db);
                    DatabaseWrapper wrapper = new AndroidDatabase(db);
                    for (List<Migration> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                        for (Migration migration : list) {
                            migration.onPreMigrate();
                            migration.migrate(wrapper);
                            migration.onPostMigrate();
                        }
                    }
                }
            };
        }
        return new AndroidDatabase(helper.getWritableDatabase());
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }
}
