package io.dordabex.android.network.models.response;

import android.content.ContentValues;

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
 * DBFlow adapter for the ItemFavoriteStore table. Column order id, name, score, scoreMood is the
 * same in ALL_COLUMN_PROPERTIES, the insert bindings and both SQL strings, and must stay aligned.
 */
public final class ItemFavoriteStore_Table extends e<ItemFavoriteStore> {
  public static final b<String> id = new b<>(ItemFavoriteStore.class, "id");

  public static final b<String> name = new b<>(ItemFavoriteStore.class, "name");

  public static final b<String> score = new b<>(ItemFavoriteStore.class, "score");

  public static final b<String> scoreMood = new b<>(ItemFavoriteStore.class, "scoreMood");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,name,score,scoreMood};

  public ItemFavoriteStore_Table(c flowConfig) {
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
   * Accepts a column name quoted or unquoted, since it is normalized to the backticked form first.
   * An unknown name throws IllegalArgumentException.
   */
  @Override
  public final b getProperty(String name) {
    String quotedName = c_2.b(name);
    // Each case value is the String.hashCode of the backticked name. Renaming a column means
    // changing both the number and the equals check, and equals guards against hash collisions.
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ItemFavoriteStore model) {
    values.put("`id`", model.getId()); values.put("`name`", model.getName()); values.put("`score`", model.getScore()); values.put("`scoreMood`", model.getScoreMood());
  }

  @Override
  public final void bindToInsertStatement(g statement, ItemFavoriteStore model, int start) {
    // Placeholders are 1-based and offset by start, so with start 0 the id goes to placeholder 1
    // and scoreMood to 4.
    statement.b(1 + start, model.getId());
    statement.b(2 + start, model.getName());
    statement.b(3 + start, model.getScore());
    statement.b(4 + start, model.getScoreMood());
  }

  @Override
  public final void bindToUpdateStatement(g statement, ItemFavoriteStore model) {
    // Placeholders 1 to 4 fill the SET list, and placeholder 5 is the WHERE `id`=? value. An
    // update that changes id uses the new id in the WHERE clause too.
    statement.b(1, model.getId());
    statement.b(2, model.getName());
    statement.b(3, model.getScore());
    statement.b(4, model.getScoreMood());
    statement.b(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g statement, ItemFavoriteStore model) {
    statement.b(1, model.getId());
  }

  @Override
  public final void loadFromCursor(j cursor, ItemFavoriteStore model) {
    model.setId(cursor.a("id"));
    model.setName(cursor.a("name"));
    model.setScore(cursor.a("score"));
    model.setScoreMood(cursor.a("scoreMood"));
  }

  @Override
  public final boolean exists(ItemFavoriteStore model, i wrapper) {
    // A row counts as existing when one matches the primary key condition on id.
    return o.b().a(ItemFavoriteStore.class).a(new n[]{getPrimaryConditionClause(model)}).a(wrapper);
  }

  @Override
  public final m getPrimaryConditionClause(ItemFavoriteStore model) {
    m clause = m.h();
    clause.a(id.a(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is the only primary key. A second insert with the same id breaks the key constraint
    // instead of adding a row.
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
