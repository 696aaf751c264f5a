package io.dordabex.android.network.models.response;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.c;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.b;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.structure.b.g;
import com.raizlabs.android.dbflow.structure.b.i;
import com.raizlabs.android.dbflow.structure.b.j;
import com.raizlabs.android.dbflow.structure.e;

public final class ItemFavoriteHistory_Table extends e<ItemFavoriteHistory> {
    public static final b<String> id = new b(ItemFavoriteHistory.class, "id");

    public static final b<String> name = new b(ItemFavoriteHistory.class, "name");

    public static final b<String> imageUrl = new b(ItemFavoriteHistory.class, "imageUrl");

    public static final b<String> minPrice = new b(ItemFavoriteHistory.class, "minPrice");

    public static final b<String> maxPrice = new b(ItemFavoriteHistory.class, "maxPrice");

    public static final b<String> currency = new b(ItemFavoriteHistory.class, "currency");

    public static final b<String> currencySign = new b(ItemFavoriteHistory.class, "currencySign");

    public static final b<Double> priceDynamics = new b(ItemFavoriteHistory.class, "priceDynamics");

    public static final b<String> store_id = new b(ItemFavoriteHistory.class, "store_id");

    /**
     * lastSeen is read back as 0 when the column is absent or null, so 0 also stands for a row
     * that never stored a value.
     */
    public static final b<Long> lastSeen = new b(ItemFavoriteHistory.class, "lastSeen");

    /**
     * The order here matches the ten placeholders in the insert query and the indexes used by
     * every bind method; adding or moving a column means changing all of them together.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[] {id,name,imageUrl,minPrice,maxPrice,currency,currencySign,priceDynamics,store_id,lastSeen};

    public ItemFavoriteHistory_Table(c databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ItemFavoriteHistory> getModelClass() {
        return ItemFavoriteHistory.class;
    }

    @Override
    public final ItemFavoriteHistory newInstance() {
        return new ItemFavoriteHistory();
    }

    @Override
    public final b getProperty(String columnName) {
        switch (c_2.b(columnName)) {
            case "`id`":
                {
                    return id;
                }
            case "`name`":
                {
                    return name;
                }
            case "`imageUrl`":
                {
                    return imageUrl;
                }
            case "`minPrice`":
                {
                    return minPrice;
                }
            case "`maxPrice`":
                {
                    return maxPrice;
                }
            case "`currency`":
                {
                    return currency;
                }
            case "`currencySign`":
                {
                    return currencySign;
                }
            case "`priceDynamics`":
                {
                    return priceDynamics;
                }
            case "`store_id`":
                {
                    return store_id;
                }
            case "`lastSeen`":
                {
                    return lastSeen;
                }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES ;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ItemFavoriteHistory model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        values.put("`imageUrl`", model.getImageUrl());
        values.put("`minPrice`", model.getMinPrice());
        values.put("`maxPrice`", model.getMaxPrice());
        values.put("`currency`", model.getCurrency());
        values.put("`currencySign`", model.getCurrencySign());
        values.put("`priceDynamics`", model.getPriceDynamics());

        // A model without a store binds SQL NULL for store_id, which is what the read-back path
        // turns into a null store.
        if (model.getStore() != null) {
            values.put("`store_id`", model.getStore().getId());
        } else {
            values.putNull("`store_id`");
        }

        values.put("`lastSeen`", model.getLastSeen());
    }

    @Override
    public final void bindToInsertStatement(g statement, ItemFavoriteHistory model, int start) {
        statement.b(start + 1, model.getId());
        statement.b(start + 2, model.getName());
        statement.b(start + 3, model.getImageUrl());
        statement.b(start + 4, model.getMinPrice());
        statement.b(start + 5, model.getMaxPrice());
        statement.b(start + 6, model.getCurrency());
        statement.b(start + 7, model.getCurrencySign());
        // priceDynamics is the only REAL column and lastSeen the only INTEGER one, so those two go
        // through a different bind call from the TEXT columns.
        statement.a(start + 8, model.getPriceDynamics());

        if (model.getStore() != null) {
            statement.b(start + 9, model.getStore().getId());
        } else {
            // With no store, position start + 9 is bound as NULL, keeping later positions in place
            // so lastSeen stays at start + 10.
            statement.a(start + 9);
        }

        statement.a(start + 10, model.getLastSeen());
    }

    @Override
    public final void bindToUpdateStatement(g statement, ItemFavoriteHistory model) {
        statement.b(1, model.getId());
        statement.b(2, model.getName());
        statement.b(3, model.getImageUrl());
        statement.b(4, model.getMinPrice());
        statement.b(5, model.getMaxPrice());
        statement.b(6, model.getCurrency());
        statement.b(7, model.getCurrencySign());
        statement.a(8, model.getPriceDynamics());

        if (model.getStore() != null) {
            statement.b(9, model.getStore().getId());
        } else {
            statement.a(9);
        }

        statement.a(10, model.getLastSeen());
        statement.b(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(g statement, ItemFavoriteHistory model) {
        // The only placeholder in the delete query is the id, which makes id the sole key for
        // deletion.
        statement.b(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key uses NO ACTION, so deleting or rekeying a store leaves its store_id in
        // these rows, and loading such a row then gives whatever the store lookup returns for a
        // missing id.
        return "CREATE TABLE IF NOT EXISTS `ItemFavoriteHistory`(`id` TEXT, `name` TEXT, `imageUrl` TEXT, `minPrice` TEXT, `maxPrice` TEXT, `currency` TEXT, `currencySign` TEXT, `priceDynamics` REAL, `store_id` TEXT, `lastSeen` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`store_id`) REFERENCES " + FlowManager.a(ItemFavoriteStore.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(j cursor, ItemFavoriteHistory model) {
        model.setId(cursor.a("id"));
        model.setName(cursor.a("name"));
        model.setImageUrl(cursor.a("imageUrl"));
        model.setMinPrice(cursor.a("minPrice"));
        model.setMaxPrice(cursor.a("maxPrice"));
        model.setCurrency(cursor.a("currency"));
        model.setCurrencySign(cursor.a("currencySign"));
        model.setPriceDynamics(cursor.b("priceDynamics"));

        // A missing store_id column, index -1, is handled the same as a null value, so a partial
        // projection still loads and simply leaves the store null.
        int index_store_id = cursor.getColumnIndex("store_id");
        if (index_store_id != -1 && !cursor.isNull(index_store_id)) {
            // Each non-null store_id sets off its own query for the store, so loading n rows runs
            // up to n extra queries.
            model.setStore(o.a().a(ItemFavoriteStore.class).a(new n[0]).a(io.dordabex.android.network.models.response.ItemFavoriteStore_Table.id.a(cursor.getString(index_store_id))).d());
        } else {
            model.setStore(null);
        }
        // This reads the long directly from the wrapped cursor so that an absent or null value
        // becomes 0 instead of an error.
        int index_lastSeen = cursor.a.getColumnIndex("lastSeen");
        model.setLastSeen(index_lastSeen != -1 && !cursor.a.isNull(index_lastSeen) ? cursor.a.getLong(index_lastSeen) : 0L);
    }

    @Override
    public final boolean exists(ItemFavoriteHistory model, i wrapper) {
        // Existence is checked only by primary key, so a row with the same id but different fields
        // still counts as existing.
        return o.b().a(ItemFavoriteHistory.class).a(new n[] {getPrimaryConditionClause(model)}).a(wrapper);
    }

    @Override
    public final m getPrimaryConditionClause(ItemFavoriteHistory model) {
        m clause = m.h();
        // The condition uses only id, matching the PRIMARY KEY in the creation query.
        clause.a(id.a(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ItemFavoriteHistory`(`id`,`name`,`imageUrl`,`minPrice`,`maxPrice`,`currency`,`currencySign`,`priceDynamics`,`store_id`,`lastSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)" ;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ItemFavoriteHistory` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ItemFavoriteHistory`" ;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ItemFavoriteHistory` SET `id`=?,`name`=?,`imageUrl`=?,`minPrice`=?,`maxPrice`=?,`currency`=?,`currencySign`=?,`priceDynamics`=?,`store_id`=?,`lastSeen`=? WHERE `id`=?";
    }
}
