package io.dordabex.android.utils.dbflow;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.c_2;

import io.dordabex.android.network.models.response.ItemFavoriteHistory;

import java.util.ArrayList;

public class ItemFavoriteHistoryMigrations {

    /**
     * This migration adds a "lastSeen" INTEGER column to the ItemFavoriteHistory table.
     */
    public static final class AddLastSeenMigration extends com.raizlabs.android.dbflow.sql.a.a_2<ItemFavoriteHistory> {

        public AddLastSeenMigration(Class<ItemFavoriteHistory> table) {
            super(table);
        }

        @Override
        public final void b() {
            // Adds the INTEGER column "lastSeen"
            SQLiteType type = SQLiteType.INTEGER;
            // Both lists are created together, so the column definition and its name stay at
            // matching positions.
            if (a == null) {
                a = new ArrayList<>();
                b = new ArrayList<>();
            }
            c_2 columnDefinition = new c_2<>().b((Object) c_2.b("lastSeen")).b().a(type);
            a.add(columnDefinition);
            b.add("lastSeen");
        }
    }

}
