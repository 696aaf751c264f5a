/*
 * Holds DBFlow alter-table migrations for the ItemFavoriteHistory table; its one nested migration
 * queues a new column in onPreMigrate, which runs before the queued ALTER statements.
 */
package io.dordabex.android.utils.dbflow;

import com.raizlabs.android.dbflow.sql.SQLiteType;

import io.dordabex.android.network.models.response.ItemFavoriteHistory;

public class ItemFavoriteHistoryMigrations {

    public static final class AddLastSeenMigration extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<ItemFavoriteHistory> {

        /**
         * The class passed in names the table that the ALTER statements target.
         */
        public AddLastSeenMigration(Class<ItemFavoriteHistory> table) {
            super(table);
        }

        @Override
        public final void onPreMigrate() {
            // Adds the INTEGER column "lastSeen"
            SQLiteType type = SQLiteType.INTEGER;
            addColumn(type, "lastSeen");
        }
    }

}
