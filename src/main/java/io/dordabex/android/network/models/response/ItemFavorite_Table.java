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

/**
 * DBFlow adapter for ItemFavorite. Nine columns, with store_id as a foreign key into the
 * ItemFavoriteStore table. Binding positions 1 to 9 follow the column list in the insert SQL.
 */
public final class ItemFavorite_Table extends e<ItemFavorite> {
  public static final b<String> id = new b<>(ItemFavorite.class, "id");

  public static final b<String> name = new b<>(ItemFavorite.class, "name");

  public static final b<String> imageUrl = new b<>(ItemFavorite.class, "imageUrl");

  public static final b<String> minPrice = new b<>(ItemFavorite.class, "minPrice");

  public static final b<String> maxPrice = new b<>(ItemFavorite.class, "maxPrice");

  public static final b<String> currency = new b<>(ItemFavorite.class, "currency");

  public static final b<String> currencySign = new b<>(ItemFavorite.class, "currencySign");

  public static final b<Double> priceDynamics = new b<>(ItemFavorite.class, "priceDynamics");

  public static final b<String> store_id = new b<>(ItemFavorite.class, "store_id");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,name,imageUrl,minPrice,maxPrice,currency,currencySign,priceDynamics,store_id};

  public ItemFavorite_Table(c flowConfig) {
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
  public final b getProperty(String name) {
    String quotedName = c_2.b(name);
    // Names are normalized to backticked form before the switch. Anything not listed throws
    // IllegalArgumentException.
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ItemFavorite model) {
    // Only the store's id is stored. A null store writes SQL NULL to store_id, and the
    // ItemFavoriteStore row itself is not saved here.
    values.put("`id`", model.getId()); values.put("`name`", model.getName()); values.put("`imageUrl`", model.getImageUrl()); values.put("`minPrice`", model.getMinPrice()); values.put("`maxPrice`", model.getMaxPrice()); values.put("`currency`", model.getCurrency()); values.put("`currencySign`", model.getCurrencySign()); values.put("`priceDynamics`", model.getPriceDynamics());  if (model.getStore() != null) {values.put("`store_id`", model.getStore().getId()); } else {
        values.putNull("`store_id`");
      }
  }

  @Override
  public final void bindToInsertStatement(g statement, ItemFavorite model, int start) {
    statement.b(1 + start, model.getId());
    statement.b(2 + start, model.getName());
    statement.b(3 + start, model.getImageUrl());
    statement.b(4 + start, model.getMinPrice());
    statement.b(5 + start, model.getMaxPrice());
    statement.b(6 + start, model.getCurrency());
    statement.b(7 + start, model.getCurrencySign());
    // priceDynamics is a Double bound as REAL through a different binder method than the string
    // columns.
    statement.a(8 + start, model.getPriceDynamics());
    if (model.getStore() != null) {
      statement.b( 9 + start,  model.getStore().getId());
    } else {
      // With no store, placeholder 9 + start is bound as NULL.
      statement.a( 9 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(g statement, ItemFavorite model) {
    statement.b(1, model.getId());
    statement.b(2, model.getName());
    statement.b(3, model.getImageUrl());
    statement.b(4, model.getMinPrice());
    statement.b(5, model.getMaxPrice());
    statement.b(6, model.getCurrency());
    statement.b(7, model.getCurrencySign());
    statement.a(8, model.getPriceDynamics());
    if (model.getStore() != null) {
      statement.b( 9,  model.getStore().getId());
    } else {
      statement.a( 9);
    }
    // Placeholder 10 is the WHERE `id`=? value, after the nine SET values.
    statement.b(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g statement, ItemFavorite model) {
    statement.b(1, model.getId());
  }

  @Override
  public final void loadFromCursor(j cursor, ItemFavorite model) {
    model.setId(cursor.a("id"));
    model.setName(cursor.a("name"));
    model.setImageUrl(cursor.a("imageUrl"));
    model.setMinPrice(cursor.a("minPrice"));
    model.setMaxPrice(cursor.a("maxPrice"));
    model.setCurrency(cursor.a("currency"));
    model.setCurrencySign(cursor.a("currencySign"));
    model.setPriceDynamics(cursor.b("priceDynamics"));
    // If the column is absent (index -1) or NULL, the store is set to null rather than looked up.
    int index_store_id = cursor.getColumnIndex("store_id");
    if(index_store_id != -1 && !cursor.isNull(index_store_id)) {
      // Runs a separate select on ItemFavoriteStore for each loaded row. If no row has that id,
      // the store comes back as whatever the single-result query returns for no match.
      model.setStore((ItemFavoriteStore) o.a()
        .a(ItemFavoriteStore.class).a(new n[0])
        .a(ItemFavoriteStore_Table.id.a(cursor.getString(index_store_id)))
        .d());
    } else {
      model.setStore(null);
    }
  }

  @Override
  public final boolean exists(ItemFavorite model, i wrapper) {
    return o.b().a(ItemFavorite.class).a(new n[]{getPrimaryConditionClause(model)}).a(wrapper);
  }

  @Override
  public final m getPrimaryConditionClause(ItemFavorite model) {
    m clause = m.h();
    clause.a(id.a(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The table name of the referenced store comes from FlowManager at run time. NO ACTION means
    // deleting a store does not delete or clear its favorites.
    return "CREATE TABLE IF NOT EXISTS `ItemFavorite`(`id` TEXT, `name` TEXT, `imageUrl` TEXT, `minPrice` TEXT, `maxPrice` TEXT, `currency` TEXT, `currencySign` TEXT, `priceDynamics` REAL, `store_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`store_id`) REFERENCES " + FlowManager.a(ItemFavoriteStore.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ItemFavorite`(`id`,`name`,`imageUrl`,`minPrice`,`maxPrice`,`currency`,`currencySign`,`priceDynamics`,`store_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ItemFavorite` SET `id`=?,`name`=?,`imageUrl`=?,`minPrice`=?,`maxPrice`=?,`currency`=?,`currencySign`=?,`priceDynamics`=?,`store_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ItemFavorite` WHERE `id`=?";
  }
}
