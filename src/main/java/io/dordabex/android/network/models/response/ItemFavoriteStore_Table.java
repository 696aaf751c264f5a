/*
 * Maps ItemFavoriteStore objects to the ItemFavoriteStore SQLite table for DBFlow. The static
 * Property fields name its four text columns and are used in queries, such as the store lookup in
 * ItemFavorite_Table. The bind methods fill the ? slots of the INSERT, UPDATE and DELETE
 * statements returned further down, in their exact column order. loadFromCursor copies a row back
 * into a model. Rows are identified by id alone.
 */
package io.dordabex.android.network.models.response;

import android.content.ContentValues;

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

public final class ItemFavoriteStore_Table extends ModelAdapter<ItemFavoriteStore> {
  public static final Property<String> id = new Property<>(ItemFavoriteStore.class, "id");

  public static final Property<String> name = new Property<>(ItemFavoriteStore.class, "name");

  public static final Property<String> score = new Property<>(ItemFavoriteStore.class, "score");

  public static final Property<String> scoreMood = new Property<>(ItemFavoriteStore.class, "scoreMood");

  /**
   * Same order as the columns in the INSERT statement: id, name, score, scoreMood.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,score,scoreMood};

  public ItemFavoriteStore_Table(DatabaseDefinition flowConfig) {
    super(flowConfig);
  }

  @Override
  public final Class<ItemFavoriteStore> getModelClass() {
    return ItemFavoriteStore.class;
  }

  @Override
  public final String getTableName() {
    return "`ItemFavoriteStore`";
  }

  @Override
  public final ItemFavoriteStore newInstance() {
    return new ItemFavoriteStore();
  }

  /**
   * Finds a column by name. It switches on the string's hash code and then checks with equals,
   * because different strings can share a hash. Any other name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both score and `score` end up as `score`
    // and match the same case.
    String quotedName = QueryBuilder.quoteIfNeeded(name);
    switch (quotedName.hashCode()) {
      case -1606759314: {
        if (quotedName.equals("`score`")) {
          return score;
        }
        break;
      }
      case 2964037: {
        if (quotedName.equals("`id`")) {
          return id;
        }
        break;
      }
      case 858474807: {
        if (quotedName.equals("`scoreMood`")) {
          return scoreMood;
        }
        break;
      }
      case -1441983787: {
        if (quotedName.equals("`name`")) {
          return ItemFavoriteStore_Table.name;
        }
        break;
      }
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ItemFavoriteStore model) {
    values.put("`id`", model.getId()); values.put("`name`", model.getName()); values.put("`score`", model.getScore()); values.put("`scoreMood`", model.getScoreMood());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ItemFavoriteStore model, int start) {
    // start shifts every index so these values can follow earlier parameters; with start 0, id
    // goes to slot 1 and scoreMood to slot 4.
    statement.bindStringOrNull(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getScore());
    statement.bindStringOrNull(4 + start, model.getScoreMood());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ItemFavoriteStore model) {
    // Slots 1 to 4 fill the SET list of the UPDATE statement. Slot 5 binds id again for its WHERE
    // clause, so a row whose id was changed in the model is looked up by the new id.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getScore());
    statement.bindStringOrNull(4, model.getScoreMood());
    statement.bindStringOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ItemFavoriteStore model) {
    // The only parameter of the DELETE statement is the id in its WHERE clause.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ItemFavoriteStore model) {
    // Columns are read by name, so their position in the cursor does not matter.
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setScore(cursor.getStringOrDefault("score"));
    model.setScoreMood(cursor.getStringOrDefault("scoreMood"));
  }

  @Override
  public final boolean exists(ItemFavoriteStore model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any match means the row exists.
    return SQLite.selectCountOf().from(ItemFavoriteStore.class).where(new SQLOperator[] {getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ItemFavoriteStore model) {
    // The primary clause holds only the id comparison, matching the table's single-column primary
    // key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run again on an existing database without error; every
    // column is TEXT, including score.
    return "CREATE TABLE IF NOT EXISTS `ItemFavoriteStore`(`id` TEXT, `name` TEXT, `score` TEXT, `scoreMood` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ItemFavoriteStore`(`id`,`name`,`score`,`scoreMood`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ItemFavoriteStore` SET `id`=?,`name`=?,`score`=?,`scoreMood`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ItemFavoriteStore` WHERE `id`=?";
  }
}
