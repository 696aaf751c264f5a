// Stand-in for DBFlow, which is not served here: a migration with nothing to do before or after it.
package com.raizlabs.android.dbflow.sql.migration;

public abstract class BaseMigration implements Migration {
    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
