/*
 * Maps ItemFavoriteHistory objects to and from rows of the `ItemFavoriteHistory` SQLite table
 * through DBFlow's ModelAdapter contract. The column Property constants serve query building and
 * name lookup. The bind methods fill the insert, update and delete statements whose SQL text comes
 * from the matching query getters, so the placeholder order in those strings and the bind indices
 * must stay in step. loadFromCursor rebuilds a model from a row and resolves its store reference
 * with a second query on ItemFavoriteStore. The id column is the only key used by the primary
 * condition, exists, update and delete.
 */
package io.dordabex.android.network.models.response;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ItemFavoriteHistory_Table extends ModelAdapter<ItemFavoriteHistory> {
    public static final Property<String> id = new Property(ItemFavoriteHistory.class, "id");

    public static final Property<String> name = new Property(ItemFavoriteHistory.class, "name");

    public static final Property<String> imageUrl = new Property(ItemFavoriteHistory.class, "imageUrl");

    public static final Property<String> minPrice = new Property(ItemFavoriteHistory.class, "minPrice");

    public static final Property<String> maxPrice = new Property(ItemFavoriteHistory.class, "maxPrice");

    public static final Property<String> currency = new Property(ItemFavoriteHistory.class, "currency");

    public static final Property<String> currencySign = new Property(ItemFavoriteHistory.class, "currencySign");

    public static final Property<Double> priceDynamics = new Property(ItemFavoriteHistory.class, "priceDynamics");

    public static final Property<String> store_id = new Property(ItemFavoriteHistory.class, "store_id");

    public static final Property<Long> lastSeen = new Property(ItemFavoriteHistory.class, "lastSeen");

    /**
     * Same column order as the creation query and the insert column list; keep all three aligned
     * when adding or moving a column.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id,name,imageUrl,minPrice,maxPrice,currency,currencySign,priceDynamics,store_id,lastSeen};

    public ItemFavoriteHistory_Table(DatabaseDefinition databaseDefinition) {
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
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "name" and "`name`" reach the
        // `name` case; any name not listed here throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES ;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ItemFavoriteHistory model) {
        // Keys carry the same backtick quoting as the SQL column names, so this ContentValues path
        // writes the same columns as the statement path.
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        values.put("`imageUrl`", model.getImageUrl());
        values.put("`minPrice`", model.getMinPrice());
        values.put("`maxPrice`", model.getMaxPrice());
        values.put("`currency`", model.getCurrency());
        values.put("`currencySign`", model.getCurrencySign());
        values.put("`priceDynamics`", model.getPriceDynamics());

        // Only the store's id is persisted. A missing store becomes SQL NULL in store_id instead
        // of a null dereference.
        if (model.getStore() != null) {
            values.put("`store_id`", model.getStore().getId());
        } else {
            values.putNull("`store_id`");
        }

        values.put("`lastSeen`", model.getLastSeen());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ItemFavoriteHistory model, int start) {
        // The start offset lets the caller put these ten values after earlier bindings. With start
        // 0, id binds to 1 and lastSeen to 10, matching the ten placeholders of
        // getCompiledStatementQuery.
        statement.bindStringOrNull(start + 1, model.getId());
        statement.bindStringOrNull(start + 2, model.getName());
        statement.bindStringOrNull(start + 3, model.getImageUrl());
        statement.bindStringOrNull(start + 4, model.getMinPrice());
        statement.bindStringOrNull(start + 5, model.getMaxPrice());
        statement.bindStringOrNull(start + 6, model.getCurrency());
        statement.bindStringOrNull(start + 7, model.getCurrencySign());
        statement.bindDoubleOrNull(start + 8, model.getPriceDynamics());

        if (model.getStore() != null) {
            statement.bindStringOrNull(start + 9, model.getStore().getId());
        } else {
            statement.bindNull(start + 9);
        }

        // Unlike the other columns, lastSeen has no null branch here and is always bound as a
        // long.
        statement.bindLong(start + 10, model.getLastSeen());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ItemFavoriteHistory model) {
        // Indices 1 to 10 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindStringOrNull(3, model.getImageUrl());
        statement.bindStringOrNull(4, model.getMinPrice());
        statement.bindStringOrNull(5, model.getMaxPrice());
        statement.bindStringOrNull(6, model.getCurrency());
        statement.bindStringOrNull(7, model.getCurrencySign());
        statement.bindDoubleOrNull(8, model.getPriceDynamics());

        if (model.getStore() != null) {
            statement.bindStringOrNull(9, model.getStore().getId());
        } else {
            statement.bindNull(9);
        }

        statement.bindLong(10, model.getLastSeen());
        // The eleventh placeholder is the WHERE clause. It is bound to the model's current id,
        // which is also the id written by the SET list, so an update locates the row by the id the
        // model holds now.
        statement.bindStringOrNull(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ItemFavoriteHistory model) {
        // Fills the single placeholder of getDeleteStatementQuery, so rows are deleted by id
        // alone.
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name is looked up through FlowManager when the query is built. With
        // NO ACTION on update and delete, store changes are not cascaded into this table.
        return "CREATE TABLE IF NOT EXISTS `ItemFavoriteHistory`(`id` TEXT, `name` TEXT, `imageUrl` TEXT, `minPrice` TEXT, `maxPrice` TEXT, `currency` TEXT, `currencySign` TEXT, `priceDynamics` REAL, `store_id` TEXT, `lastSeen` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`store_id`) REFERENCES " + FlowManager.getTableName(ItemFavoriteStore.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ItemFavoriteHistory model) {
        model.setId(cursor.getStringOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
        model.setMinPrice(cursor.getStringOrDefault("minPrice"));
        model.setMaxPrice(cursor.getStringOrDefault("maxPrice"));
        model.setCurrency(cursor.getStringOrDefault("currency"));
        model.setCurrencySign(cursor.getStringOrDefault("currencySign"));
        model.setPriceDynamics(cursor.getDoubleOrDefault("priceDynamics"));

        // If the column is absent or NULL, the store is set to null. Otherwise each loaded row
        // triggers one extra single-row query on ItemFavoriteStore by that id, so loading many
        // rows costs one lookup per row that has a store.
        int index_store_id = cursor.getColumnIndex("store_id");
        if (index_store_id != -1 && !cursor.isNull(index_store_id)) {
            model.setStore(SQLite.select().from(ItemFavoriteStore.class).where(new SQLOperator[0]).and(io.dordabex.android.network.models.response.ItemFavoriteStore_Table.id.eq(cursor.getString(index_store_id))).querySingle());
        } else {
            model.setStore(null);
        }
        // lastSeen is read through the wrapped cursor directly, and a missing column or NULL value
        // becomes 0L rather than an exception.
        int index_lastSeen = cursor.getWrappedCursor().getColumnIndex("lastSeen");
        model.setLastSeen(index_lastSeen != -1 && !cursor.getWrappedCursor().isNull(index_lastSeen) ? cursor.getWrappedCursor().getLong(index_lastSeen) : 0L);
    }

    @Override
    public final boolean exists(ItemFavoriteHistory model, DatabaseWrapper wrapper) {
        // Runs a count query restricted by the id clause below, reporting whether a row with this
        // model's id is already stored.
        return SQLite.selectCountOf().from(ItemFavoriteHistory.class).where(new SQLOperator[] {getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ItemFavoriteHistory model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The condition has just one term, id, matching the PRIMARY KEY in the creation query.
        clause.and(id.eq(model.getId()));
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
        // The name is returned with its backticks, in the same form the SQL strings in this class
        // use.
        return "`ItemFavoriteHistory`" ;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ItemFavoriteHistory` SET `id`=?,`name`=?,`imageUrl`=?,`minPrice`=?,`maxPrice`=?,`currency`=?,`currencySign`=?,`priceDynamics`=?,`store_id`=?,`lastSeen`=? WHERE `id`=?";
    }
}
