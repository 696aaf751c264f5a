/*
 * Maps the four string fields of ItemFavoriteStoreRealm (id, name, score and scoreMood) onto
 * columns of a Realm table, with id as the primary key. A static schema description and a
 * per-schema ColumnInfo of column indices back every accessor: each getter and setter reads or
 * writes the row held in proxyState at the index stored in columnInfo. The static helpers move
 * data between objects and the table. copyOrUpdate chooses between update and copy by looking up
 * the primary key. createDetachedCopy builds plain objects up to a depth limit, and the
 * insertOrUpdate overloads write rows directly through native table calls.
 */
package io.realm;

import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemFavoriteStoreRealmRealmProxy extends ItemFavoriteStoreRealm
    implements io.realm.internal.k, m {

  /**
   * Built once at class load by createExpectedObjectSchemaInfo and handed out unchanged by
   * getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;
  static {
    // The capacity of 4 matches the four fields, and the list is wrapped so callers cannot modify
    // it.
    List<String> fieldNames = new ArrayList<String>(4);
    fieldNames.add("id");
    fieldNames.add("name");
    fieldNames.add("score");
    fieldNames.add("scoreMood");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Column indices for this class's table, taken from the thread-local context in b; every
   * accessor indexes the row by these.
   */
  private ItemFavoriteStoreRealmRealmProxy.ColumnInfo columnInfo;
  /**
   * Holds the bound row and the flags b and f that the setters test; it stays null until b runs.
   */
  private v<ItemFavoriteStoreRealm> proxyState;

  /**
   * Resolves each field name to its column index in the ItemFavoriteStoreRealm object schema;
   * super(4) matches the four index fields.
   */
  static final class ColumnInfo extends io.realm.internal.c {

    long idIndex;
    long nameIndex;
    long scoreIndex;
    long scoreMoodIndex;

    ColumnInfo(OsSchemaInfo schemaInfo) {
      super(4);
      // The schema is looked up by the bare class name, without the "class_" prefix that
      // getTableName adds.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ItemFavoriteStoreRealm");
      this.idIndex = a("id", objectSchemaInfo);
      this.nameIndex = a("name", objectSchemaInfo);
      this.scoreIndex = a("score", objectSchemaInfo);
      this.scoreMoodIndex = a("scoreMood", objectSchemaInfo);
    }

    /**
     * Copies all four indices from another ColumnInfo; both casts throw ClassCastException for any
     * other subclass. A new field needs a line here as well as in the constructor.
     */
    @Override
    public final void a(
        io.realm.internal.c rawSrc, io.realm.internal.c rawDst) {
      final ColumnInfo src = (ColumnInfo) rawSrc;
      final ColumnInfo dst = (ColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.nameIndex = src.nameIndex;
      dst.scoreIndex = src.scoreIndex;
      dst.scoreMoodIndex = src.scoreMoodIndex;
    }
  }

  ItemFavoriteStoreRealmRealmProxy() {
    proxyState.a();
  }

  /**
   * Binds the proxy to the state prepared in the thread-local a_2.f_3: the column info plus four
   * values copied into proxyState. The null check makes later calls do nothing, so the state
   * captured by the first call is kept.
   */
  @Override
  public final void b() {
    if (proxyState != null) {
      return;
    }
    a_2.a_3 context = a_2.f_3.get();
    columnInfo = (ItemFavoriteStoreRealmRealmProxy.ColumnInfo) context.c;
    proxyState = new v<ItemFavoriteStoreRealm>(this);
    proxyState.e = context.a;
    proxyState.c = context.b;
    proxyState.f = context.d;
    proxyState.g = context.e;
  }

  /**
   * Like every accessor here, it calls proxyState.e.f() before touching the row, then reads the
   * string in the id column.
   */
  @Override
  public String realmGet$id() {
    proxyState.e.f();
    return proxyState.c.l(columnInfo.idIndex);
  }

  /**
   * When proxyState.b is true, the value is dropped without being stored. Otherwise the call
   * throws, because id is the primary key and an existing row keeps its key.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.b) {
    } else {
      proxyState.e.f();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$name() {
    proxyState.e.f();
    return proxyState.c.l(columnInfo.nameIndex);
  }

  /**
   * There are two paths, chosen by proxyState.b. When b is true, the write is skipped unless f is
   * also true; it then goes through the row's table, row.b(), at row index row.c(), and a null
   * value uses the form without a value argument. When b is false, f() runs first and the row
   * itself is set or nulled.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      io.realm.internal.m row = proxyState.c;
      if (value == null) {
        row.b().a(columnInfo.nameIndex, row.c());
      } else {
        row.b().a(
            columnInfo.nameIndex, row.c(), value);
      }
    } else {
      proxyState.e.f();
      if (value == null) {
        proxyState.c.c(columnInfo.nameIndex);
      } else {
        proxyState.c.a(columnInfo.nameIndex, value);
      }
    }
  }

  /**
   * Reads the score column as a String, after the same f() check as the other getters.
   */
  @Override
  public String realmGet$score() {
    proxyState.e.f();
    return proxyState.c.l(columnInfo.scoreIndex);
  }

  /**
   * Same two-path logic as realmSet$name, applied to the score column.
   */
  @Override
  public void realmSet$score(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      io.realm.internal.m row = proxyState.c;
      if (value == null) {
        row.b().a(columnInfo.scoreIndex, row.c());
      } else {
        row.b().a(
            columnInfo.scoreIndex, row.c(), value);
      }
    } else {
      proxyState.e.f();
      if (value == null) {
        proxyState.c.c(columnInfo.scoreIndex);
      } else {
        proxyState.c.a(columnInfo.scoreIndex, value);
      }
    }
  }

  /**
   * Reads the scoreMood column after the f() check.
   */
  @Override
  public String realmGet$scoreMood() {
    proxyState.e.f();
    return proxyState.c.l(columnInfo.scoreMoodIndex);
  }

  /**
   * Same two-path logic as realmSet$name, applied to the scoreMood column.
   */
  @Override
  public void realmSet$scoreMood(String value) {
    if (proxyState.b) {
      if (!proxyState.f) {
        return;
      }
      io.realm.internal.m row = proxyState.c;
      if (value == null) {
        row.b().a(columnInfo.scoreMoodIndex, row.c());
      } else {
        row.b().a(
            columnInfo.scoreMoodIndex, row.c(), value);
      }
    } else {
      proxyState.e.f();
      if (value == null) {
        proxyState.c.c(columnInfo.scoreMoodIndex);
      } else {
        proxyState.c.a(columnInfo.scoreMoodIndex, value);
      }
    }
  }

  /**
   * Declares four STRING columns under the bare class name. Only id passes true for the first two
   * flags, which matches its use as the key that copyOrUpdate and insertOrUpdate search on.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("ItemFavoriteStoreRealm", 4);
    builder.a("id", RealmFieldType.STRING, true, true, false);
    builder.a("name", RealmFieldType.STRING, false, false, false);
    builder.a("score", RealmFieldType.STRING, false, false, false);
    builder.a("scoreMood", RealmFieldType.STRING, false, false, false);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return SCHEMA_INFO;
  }

  public static ItemFavoriteStoreRealmRealmProxy.ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ItemFavoriteStoreRealmRealmProxy.ColumnInfo(schemaInfo);
  }

  /**
   * This is the schema name with a "class_" prefix added.
   */
  public static String getTableName() {
    return "class_ItemFavoriteStoreRealm";
  }

  /**
   * Returns the source unchanged if it is already a proxy whose e.h() equals this realm's h(). It
   * throws if the source's c_3 differs from this realm's. Otherwise it returns a cached result or
   * builds a new one. With update set, a row found by id is bound to a new proxy and its other
   * fields are overwritten. A miss, or update false, falls back to copy, which creates the row.
   */
  public static ItemFavoriteStoreRealm copyOrUpdate(w realm,
      ItemFavoriteStoreRealm newObject, boolean update, Map<ac, io.realm.internal.k> cache) {
    if (newObject instanceof io.realm.internal.k) {
      io.realm.internal.k existingRealmObject = (io.realm.internal.k) newObject;
      if (existingRealmObject.c().e != null) {
        a_2 otherRealm = existingRealmObject.c().e;
        if (otherRealm.c_3 != realm.c_3) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.h().equals(realm.h())) {
          return newObject;
        }
      }
    }
    a_2.a_3 objectContext = a_2.f_3.get();
    // The cache is keyed by source object, so a source reached twice during one operation maps to
    // a single managed object.
    io.realm.internal.k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ItemFavoriteStoreRealm) cachedRealmObject;
    }

    ItemFavoriteStoreRealm realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.b(ItemFavoriteStoreRealm.class);
      long pkColumnIndex = ((ItemFavoriteStoreRealmRealmProxy.ColumnInfo) realm.g_4.c(ItemFavoriteStoreRealm.class)).idIndex;
      long rowIndex;
      Object primaryKeyValue = ((m) newObject).realmGet$id();
      // A null id is still a key value and is searched with the null lookup j; a non-null id uses
      // the string lookup. Both return -1 when no row matches.
      if (primaryKeyValue == null) {
        rowIndex = table.j(pkColumnIndex);
      } else {
        rowIndex = table.a(pkColumnIndex, (String) primaryKeyValue);
      }
      if (rowIndex != -1L) {
        // The proxy is created while objectContext holds the found row, the column info and an
        // empty list. The finally call to objectContext.a() runs even if construction throws.
        try {
          objectContext.a(realm, table.e(rowIndex), realm.g_4.c(ItemFavoriteStoreRealm.class), false, Collections.<String> emptyList());
          realmObject = new ItemFavoriteStoreRealmRealmProxy();
          cache.put(newObject, (io.realm.internal.k) realmObject);
        } finally {
          objectContext.a();
        }
      } else {
        // No row has this id, so the object is inserted by copy instead of updated.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, realmObject, newObject, cache);
    } else {
      return copy(realm, newObject, cache);
    }
  }

  /**
   * Returns null once currentDepth exceeds maxDepth, or for a null source. The cache stores each
   * copy with the shallowest depth at which it was reached. For example, a copy first made at
   * depth 2 and met again at depth 1 is reused, its entry is set to 1, and its fields are written
   * again. If it is met again at depth 2 or deeper, the cached copy is returned as is.
   */
  public static ItemFavoriteStoreRealm createDetachedCopy(ItemFavoriteStoreRealm realmObject,
      int currentDepth, int maxDepth, Map<ac, io.realm.internal.k.a_2<ac>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    io.realm.internal.k.a_2<ac> cachedObject = cache.get(realmObject);
    ItemFavoriteStoreRealm unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ItemFavoriteStoreRealm();
      cache.put(realmObject, new io.realm.internal.k.a_2<ac>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.a) {
        return (ItemFavoriteStoreRealm) cachedObject.b;
      } else {
        unmanagedObject = (ItemFavoriteStoreRealm) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    m unmanagedCopy = (m) unmanagedObject;
    m realmSource = (m) realmObject;
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());
    unmanagedCopy.realmSet$score(realmSource.realmGet$score());
    unmanagedCopy.realmSet$scoreMood(realmSource.realmGet$scoreMood());

    return unmanagedObject;
  }

  /**
   * Overwrites name, score and scoreMood on the managed object from the source. id is left alone
   * because the row was found by that same key.
   */
  static ItemFavoriteStoreRealm update(w realm,
      ItemFavoriteStoreRealm realmObject, ItemFavoriteStoreRealm newObject,
      Map<ac, io.realm.internal.k> cache) {
    m realmObjectTarget = (m) realmObject;
    m realmObjectSource = (m) newObject;
    realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
    realmObjectTarget.realmSet$score(realmObjectSource.realmGet$score());
    realmObjectTarget.realmSet$scoreMood(realmObjectSource.realmGet$scoreMood());
    return realmObject;
  }

  // Creates a new managed object with the source's primary key and copies the other fields.
  private static ItemFavoriteStoreRealm copy(w realm,
      ItemFavoriteStoreRealm newObject, Map<ac, io.realm.internal.k> cache) {
    // A source already copied in this operation resolves to the same managed object.
    io.realm.internal.k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ItemFavoriteStoreRealm) cachedRealmObject;
    }
    m realmObjectSource = (m) newObject;
    // realm.a creates the managed row with the source's id as its primary key; the remaining
    // fields are set afterwards.
    ItemFavoriteStoreRealm realmObject = (ItemFavoriteStoreRealm) realm.a(ItemFavoriteStoreRealm.class, realmObjectSource.realmGet$id(), Collections.<String> emptyList());
    // The cache entry is stored before the fields are set, so any later lookup of this source
    // finds the new object.
    cache.put(newObject, (io.realm.internal.k) realmObject);
    m realmObjectCopy = (m) realmObject;
    realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
    realmObjectCopy.realmSet$score(realmObjectSource.realmGet$score());
    realmObjectCopy.realmSet$scoreMood(realmObjectSource.realmGet$scoreMood());
    return realmObject;
  }

  /**
   * Writes straight to the table without building proxies. If the object is already a proxy whose
   * e.h() equals this realm's, it returns that row's index. Otherwise it finds the row by id,
   * creating one with that key if none exists, then writes every non-key column. The row index is
   * stored in cache and returned.
   */
  public static long insertOrUpdate(w realm, ItemFavoriteStoreRealm object, Map<ac, Long> cache) {
    if (object instanceof io.realm.internal.k) {
      io.realm.internal.k proxy = (io.realm.internal.k) object;
      if (proxy.c().e != null && proxy.c().e.h().equals(realm.h())) {
        return proxy.c().c.c();
      }
    }
    Table table = realm.b(ItemFavoriteStoreRealm.class);
    long tableNativePtr = table.getNativePtr();
    ItemFavoriteStoreRealmRealmProxy.ColumnInfo columnInfo = (ItemFavoriteStoreRealmRealmProxy.ColumnInfo) realm.g_4.c(ItemFavoriteStoreRealm.class);
    long pkColumnIndex = columnInfo.idIndex;
    m source = (m) object;
    String primaryKeyValue = source.realmGet$id();
    long rowIndex;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      // -1 means no row has this key, so a new row is created with the key already set.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String nameValue = source.realmGet$name();
    // A null field clears the cell instead of being skipped, so an update replaces every non-key
    // column. An old name, for example, does not survive when the new object has none.
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    String scoreValue = source.realmGet$score();
    if (scoreValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.scoreIndex, rowIndex, scoreValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.scoreIndex, rowIndex, false);
    }
    String scoreMoodValue = source.realmGet$scoreMood();
    if (scoreMoodValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.scoreMoodIndex, rowIndex, scoreMoodValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.scoreMoodIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Applies the same per-object logic as the single-object overload, but fetches the table, native
   * pointer and column info once for the whole batch. Objects already in cache are skipped, so a
   * duplicate in the iterator is written only once. Proxies already in this realm only record
   * their row index.
   */
  public static void insertOrUpdate(w realm, Iterator<? extends ac> objects, Map<ac, Long> cache) {
    Table table = realm.b(ItemFavoriteStoreRealm.class);
    long tableNativePtr = table.getNativePtr();
    ItemFavoriteStoreRealmRealmProxy.ColumnInfo columnInfo = (ItemFavoriteStoreRealmRealmProxy.ColumnInfo) realm.g_4.c(ItemFavoriteStoreRealm.class);
    long pkColumnIndex = columnInfo.idIndex;
    while (objects.hasNext()) {
      ItemFavoriteStoreRealm object = (ItemFavoriteStoreRealm) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof io.realm.internal.k) {
        io.realm.internal.k proxy = (io.realm.internal.k) object;
        if (proxy.c().e != null && proxy.c().e.h().equals(realm.h())) {
          cache.put(object, proxy.c().c.c());
          continue;
        }
      }
      m source = (m) object;
      String primaryKeyValue = source.realmGet$id();
      long rowIndex;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String nameValue = source.realmGet$name();
      if (nameValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
      }
      String scoreValue = source.realmGet$score();
      if (scoreValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.scoreIndex, rowIndex, scoreValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.scoreIndex, rowIndex, false);
      }
      String scoreMoodValue = source.realmGet$scoreMood();
      if (scoreMoodValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.scoreMoodIndex, rowIndex, scoreMoodValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.scoreMoodIndex, rowIndex, false);
      }
    }
  }

  /**
   * copyOrUpdate and insertOrUpdate read another object's state through this method, to compare
   * e.h() and take the row index c.c().
   */
  @Override
  public final v<?> c() {
    return proxyState;
  }

  /**
   * Combines e.h(), the table name and the row index, the same three values that equals compares,
   * so proxies that are equal get the same hash.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.e.h();
    String tableName = proxyState.c.b().d();
    long rowIndex = proxyState.c.c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XOR-ing its high and low halves. A small index
    // such as 5 gives 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Identity is by location, not content: two proxies are equal when their h() strings, table
   * names and row indices all match, and field values are never compared. The getClass check makes
   * a plain ItemFavoriteStoreRealm unequal to any proxy.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ItemFavoriteStoreRealmRealmProxy aItemFavoriteStoreRealm = (ItemFavoriteStoreRealmRealmProxy)o;

    String path = this.proxyState.e.h();
    String otherPath = aItemFavoriteStoreRealm.proxyState.e.h();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = this.proxyState.c.b().d();
    String otherTableName = aItemFavoriteStoreRealm.proxyState.c.b().d();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (this.proxyState.c.c() != aItemFavoriteStoreRealm.proxyState.c.c()) return false;

    return true;
  }
}
