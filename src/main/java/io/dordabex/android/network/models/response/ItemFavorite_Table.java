/*
 * Maps ItemFavorite objects to the ItemFavorite SQLite table for DBFlow. Eight columns come
 * straight from model fields. The ninth, store_id, flattens the linked ItemFavoriteStore to its id
 * when saving, and loading turns it back into a store object with a second query on
 * ItemFavoriteStore. The bind methods follow the column order of the statements further down, and
 * rows are identified by id alone.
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

public final class ItemFavorite_Table extends ModelAdapter<ItemFavorite> {
  public static final Property<String> id = new Property<>(ItemFavorite.class, "id");

  public static final Property<String> name = new Property<>(ItemFavorite.class, "name");

  public static final Property<String> imageUrl = new Property<>(ItemFavorite.class, "imageUrl");

  public static final Property<String> minPrice = new Property<>(ItemFavorite.class, "minPrice");

  public static final Property<String> maxPrice = new Property<>(ItemFavorite.class, "maxPrice");

  public static final Property<String> currency = new Property<>(ItemFavorite.class, "currency");

  public static final Property<String> currencySign = new Property<>(ItemFavorite.class, "currencySign");

  /**
   * The only numeric column; it is bound and read as a double and stored as REAL.
   */
  public static final Property<Double> priceDynamics = new Property<>(ItemFavorite.class, "priceDynamics");

  /**
   * Holds the id of the linked ItemFavoriteStore, not the store itself.
   */
  public static final Property<String> store_id = new Property<>(ItemFavorite.class, "store_id");

  /**
   * Order matches the INSERT column list, with store_id last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,imageUrl,minPrice,maxPrice,currency,currencySign,priceDynamics,store_id};

  public ItemFavorite_Table(DatabaseDefinition flowConfig) {
    super(flowConfig);
  }

  @Override
  public final Class<ItemFavorite> getModelClass() {
    return ItemFavorite.class;
  }

  @Override
  public final String getTableName() {
    return "`ItemFavorite`";
  }

  @Override
  public final ItemFavorite newInstance() {
    return new ItemFavorite();
  }

  @Override
  public final Property getProperty(String name) {
    String quotedName = QueryBuilder.quoteIfNeeded(name);
    // A string switch works here because the name is first quoted, so plain and backtick-wrapped
    // spellings reach the same case.
    switch (quotedName) {
      case "`id`": return id;
      case "`name`": return ItemFavorite_Table.name;
      case "`imageUrl`": return imageUrl;
      case "`minPrice`": return minPrice;
      case "`maxPrice`": return maxPrice;
      case "`currency`": return currency;
      case "`currencySign`": return currencySign;
      case "`priceDynamics`": return priceDynamics;
      case "`store_id`": return store_id;
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ItemFavorite model) {
    // The store is reduced to its id. With no store, putNull writes an explicit SQL NULL into
    // store_id, so no store reference is left behind.
    values.put("`id`", model.getId()); values.put("`name`", model.getName()); values.put("`imageUrl`", model.getImageUrl()); values.put("`minPrice`", model.getMinPrice()); values.put("`maxPrice`", model.getMaxPrice()); values.put("`currency`", model.getCurrency()); values.put("`currencySign`", model.getCurrencySign()); values.put("`priceDynamics`", model.getPriceDynamics());  if (model.getStore() != null) {values.put("`store_id`", model.getStore().getId()); } else {
        values.putNull("`store_id`");
      }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ItemFavorite model, int start) {
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getImageUrl());
    statement.bindStringOrNull(4 + start, model.getMinPrice());
    statement.bindStringOrNull(5 + start, model.getMaxPrice());
    statement.bindStringOrNull(6 + start, model.getCurrency());
    statement.bindStringOrNull(7 + start, model.getCurrencySign());
    // The Double is bound as a double, or as NULL when the model has none.
    statement.bindDoubleOrNull(8 + start, model.getPriceDynamics());
    // The store's id goes in slot 9 when a store is set, and NULL when it is not, so the column
    // always matches the model.
    if (model.getStore() != null) {
      statement.bindStringOrNull( 9 + start,  model.getStore().getId());
    } else {
      statement.bindNull( 9 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ItemFavorite model) {
    // Slots 1 to 9 fill the SET list in column order. Slot 10 binds id again for the WHERE clause
    // of the UPDATE statement.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getImageUrl());
    statement.bindStringOrNull(4, model.getMinPrice());
    statement.bindStringOrNull(5, model.getMaxPrice());
    statement.bindStringOrNull(6, model.getCurrency());
    statement.bindStringOrNull(7, model.getCurrencySign());
    statement.bindDoubleOrNull(8, model.getPriceDynamics());
    if (model.getStore() != null) {
      statement.bindStringOrNull( 9,  model.getStore().getId());
    } else {
      statement.bindNull( 9);
    }
    statement.bindStringOrNull(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ItemFavorite model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ItemFavorite model) {
    // Scalar columns are read by name, one setter for each.
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setMinPrice(cursor.getStringOrDefault("minPrice"));
    model.setMaxPrice(cursor.getStringOrDefault("maxPrice"));
    model.setCurrency(cursor.getStringOrDefault("currency"));
    model.setCurrencySign(cursor.getStringOrDefault("currencySign"));
    model.setPriceDynamics(cursor.getDoubleOrDefault("priceDynamics"));
    // getColumnIndex returns -1 when the cursor has no store_id column, for instance when a query
    // selected only some columns.
    int index_store_id = cursor.getColumnIndex("store_id");
    // A missing or NULL store_id leaves the model with no store rather than running a lookup.
    if(index_store_id != -1 && !cursor.isNull(index_store_id)) {
      // Runs a separate query for each loaded row, selecting the ItemFavoriteStore whose id equals
      // store_id. querySingle returns null when no store row has that id, so a set store_id can
      // still give a null store.
      model.setStore((ItemFavoriteStore) SQLite.select()
        .from(ItemFavoriteStore.class).where(new SQLOperator[0])
        .and(ItemFavoriteStore_Table.id.eq(cursor.getString(index_store_id)))
        .querySingle());
    } else {
      model.setStore(null);
    }
  }

  @Override
  public final boolean exists(ItemFavorite model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any match means the row exists.
    return SQLite.selectCountOf().from(ItemFavorite.class).where(new SQLOperator[] {getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ItemFavorite model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key takes the store table's name from FlowManager, so it follows however
    // ItemFavoriteStore is named. NO ACTION adds no cascade: changing or removing a store row does
    // not change the store_id of its favorites.
    return "CREATE TABLE IF NOT EXISTS `ItemFavorite`(`id` TEXT, `name` TEXT, `imageUrl` TEXT, `minPrice` TEXT, `maxPrice` TEXT, `currency` TEXT, `currencySign` TEXT, `priceDynamics` REAL, `store_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`store_id`) REFERENCES " + FlowManager.getTableName(ItemFavoriteStore.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ItemFavorite`(`id`,`name`,`imageUrl`,`minPrice`,`maxPrice`,`currency`,`currencySign`,`priceDynamics`,`store_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The WHERE parameter is the tenth slot, bound to id by bindToUpdateStatement.
    return "UPDATE `ItemFavorite` SET `id`=?,`name`=?,`imageUrl`=?,`minPrice`=?,`maxPrice`=?,`currency`=?,`currencySign`=?,`priceDynamics`=?,`store_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ItemFavorite` WHERE `id`=?";
  }
}
