// Stand-in for DBFlow, which is not served here: what its annotation processor made for this app (the @Database
// class and the annotations are not in the tree): the database AliDataBase, version 2 (the migration that adds
// ItemFavoriteHistory.lastSeen), its three generated tables and that migration, found by their class names.
package com.raizlabs.android.dbflow.config;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        DatabaseDefinition aliDataBase = new DatabaseDefinition("AliDataBase", 2);
        aliDataBase.addModelAdapter("io.dordabex.android.network.models.response.ItemFavoriteStore_Table");
        aliDataBase.addModelAdapter("io.dordabex.android.network.models.response.ItemFavorite_Table");
        aliDataBase.addModelAdapter("io.dordabex.android.network.models.response.ItemFavoriteHistory_Table");
        aliDataBase.addMigration(2, "io.dordabex.android.utils.dbflow.ItemFavoriteHistoryMigrations$AddLastSeenMigration",
                "io.dordabex.android.network.models.response.ItemFavoriteHistory");
        putDatabase(aliDataBase);
    }
}
