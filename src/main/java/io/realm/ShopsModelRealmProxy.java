/*
 * Maps the ShopsModel entity onto a Realm table and back. A static block builds the eight-property
 * object schema that getExpectedObjectSchemaInfo hands out, and createColumnInfo resolves each
 * property name to a column index held in ShopsModelColumnInfo. Instances are managed proxies: b
 * copies a Row, a BaseRealm and the column info from a thread-local context that copyOrUpdate
 * fills, after which the realmGet$ and realmSet$ accessors read and write that Row instead of Java
 * fields. The static copyOrUpdate, insert and insertAll move objects into the table keyed by
 * shopName, and createDetachedCopy goes the other way, copying a row's values into a plain
 * ShopsModel.
 */
package io.realm;

import io.dordabex.android.network.models.ShopsModel;
import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends ShopsModel so a proxy can stand wherever a ShopsModel is expected, and overrides the
 * realmGet$ and realmSet$ accessors of all eight properties so that values go through the Row in
 * proxyState rather than through inherited fields.
 */
public class ShopsModelRealmProxy extends ShopsModel
    implements ShopsModelRealmProxyInterface, RealmObjectProxy {

    /**
     * Built once in the static block and shared by all instances; the order of the builder.a calls
     * below is the order of the properties in this schema.
     */
    private static final OsObjectSchemaInfo schemaInfo;

    private static final List<String> FIELD_NAMES;
    static {
        // The 8 matches the eight builder.a calls that follow. shopName is the only property whose
        // second and third flags are true, and it is the column that every lookup in this class
        // uses as the primary key. Only the boolean and the long property get true as the last
        // flag.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ShopsModel", 8);
        builder.a("shopId", RealmFieldType.STRING, false, false, false);
        builder.a("shopName", RealmFieldType.STRING, true, true, false);
        builder.a("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.a("shopColor", RealmFieldType.STRING, false, false, false);
        builder.a("packageName", RealmFieldType.STRING, false, false, false);
        builder.a("isShopCheck", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("timeShopAdded", RealmFieldType.INTEGER, false, false, true);
        builder.a("externalUrls", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.a();

        // Lists the same eight names in the same order as the schema; wrapping the list in
        // unmodifiableList makes any add or remove on FIELD_NAMES throw
        // UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<String>(8);
        fieldNames.add("shopId");
        fieldNames.add("shopName");
        fieldNames.add("imageUrl");
        fieldNames.add("shopColor");
        fieldNames.add("packageName");
        fieldNames.add("isShopCheck");
        fieldNames.add("timeShopAdded");
        fieldNames.add("externalUrls");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields are assigned only in b(), and every accessor dereferences proxyState, so an
     * accessor called before b() has run throws NullPointerException.
     */
    private ShopsModelColumnInfo columnInfo;
    private ProxyState<ShopsModel> proxyState;

    ShopsModelRealmProxy() {
        proxyState.a();
    }

    /**
     * Runs its assignments at most once per instance: the null check keeps the first bound state
     * if b is called again. It copies the column info and four values from the thread-local
     * BaseRealm.f_3 context, the same object that copyOrUpdate fills just before new
     * ShopsModelRealmProxy() and calls a() on in its finally block, so binding has to happen while
     * that context is still in place.
     */
    @Override
    public final void b() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.f_3.get();
        // context.c has to hold a ShopsModelColumnInfo; any other ColumnInfo subtype makes this
        // cast throw ClassCastException.
        columnInfo = (ShopsModelColumnInfo) context.c;
        proxyState = new ProxyState<>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$shopId() {
        // Every getter follows this pattern: f() on the BaseRealm held in proxyState.e first, then
        // a read from the Row in proxyState.c at the index that ShopsModelColumnInfo resolved by
        // name, cast to the property's Java type.
        proxyState.e.f();
        return (java.lang.String) proxyState.c.l(columnInfo.shopIdIndex);
    }

    @Override
    public void realmSet$shopId(String value) {
        // Two write paths are chosen by proxyState.b. When it is true, nothing is written unless
        // proxyState.f is also true, and the write goes through the row's table, row.b(), at the
        // row's own index, row.c(). When it is false, the realm's f() runs first and the Row is
        // written directly.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            // Null gets its own call in both paths: the two-argument a here and c(index) on the
            // Row below, while non-null strings use the overloads that take the value.
            if (value == null) {
                row.b().a(columnInfo.shopIdIndex, row.c());
            } else {
                row.b().a(columnInfo.shopIdIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.shopIdIndex);
            return;
        }
        proxyState.c.a(columnInfo.shopIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$shopName() {
        proxyState.e.f();
        return (java.lang.String) proxyState.c.l(columnInfo.shopNameIndex);
    }

    @Override
    public void realmSet$shopName(String value) {
        // shopName is the primary key column, so a proxy never changes it: with proxyState.b true
        // the call is silently ignored, otherwise it throws RealmException after the realm's f()
        // call. The key is fixed when the row is created, by realm.a in copyOrUpdate or
        // createRowWithPrimaryKey in insert.
        if (proxyState.b) {
            // Primary Key.
            return;
        }

        proxyState.e.f();
        throw new RealmException("Primary key field 'shopName' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        proxyState.e.f();
        return (java.lang.String) proxyState.c.l(columnInfo.imageUrlIndex);
    }

    @Override
    public void realmSet$imageUrl(String value) {
        // Same two-path write as realmSet$shopId, on the imageUrl column, with null written
        // through the null-specific calls.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.b().a(columnInfo.imageUrlIndex, row.c());
            } else {
                row.b().a(columnInfo.imageUrlIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.imageUrlIndex);
            return;
        }
        proxyState.c.a(columnInfo.imageUrlIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$shopColor() {
        proxyState.e.f();
        return (java.lang.String) proxyState.c.l(columnInfo.shopColorIndex);
    }

    @Override
    public void realmSet$shopColor(String value) {
        // Same two-path write as realmSet$shopId, on the shopColor column.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.b().a(columnInfo.shopColorIndex, row.c());
            } else {
                row.b().a(columnInfo.shopColorIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.shopColorIndex);
            return;
        }
        proxyState.c.a(columnInfo.shopColorIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$packageName() {
        proxyState.e.f();
        return (java.lang.String) proxyState.c.l(columnInfo.packageNameIndex);
    }

    @Override
    public void realmSet$packageName(String value) {
        // Same two-path write as realmSet$shopId, on the packageName column.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.b().a(columnInfo.packageNameIndex, row.c());
            } else {
                row.b().a(columnInfo.packageNameIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.packageNameIndex);
            return;
        }
        proxyState.c.a(columnInfo.packageNameIndex, value);
    }

    @Override
    public boolean realmGet$isShopCheck() {
        proxyState.e.f();
        return (boolean) proxyState.c.h(columnInfo.isShopCheckIndex);
    }

    @Override
    public void realmSet$isShopCheck(boolean value) {
        // A primitive boolean cannot be null, so unlike the String setters neither path has a null
        // branch.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            row.b().a(columnInfo.isShopCheckIndex, row.c(), value);
        } else {
            proxyState.e.f();
            proxyState.c.a(columnInfo.isShopCheckIndex, value);
        }
    }

    @Override
    public long realmGet$timeShopAdded() {
        proxyState.e.f();
        return (long) proxyState.c.g(columnInfo.timeShopAddedIndex);
    }

    @Override
    public void realmSet$timeShopAdded(long value) {
        // Same shape as realmSet$isShopCheck; the full long value is passed through to the column
        // unchanged.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            row.b().a(columnInfo.timeShopAddedIndex, row.c(), value);
        } else {
            proxyState.e.f();
            proxyState.c.a(columnInfo.timeShopAddedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$externalUrls() {
        proxyState.e.f();
        return (java.lang.String) proxyState.c.l(columnInfo.externalUrlsIndex);
    }

    @Override
    public void realmSet$externalUrls(String value) {
        // Same two-path write as realmSet$shopId, on the externalUrls column.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.b().a(columnInfo.externalUrlsIndex, row.c());
            } else {
                row.b().a(columnInfo.externalUrlsIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.externalUrlsIndex);
            return;
        }
        proxyState.c.a(columnInfo.externalUrlsIndex, value);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Hands out the one schema instance built in the static block on every call.
        return schemaInfo;
    }

    public static ShopsModelColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Builds a fresh ShopsModelColumnInfo on each call, resolving every property's index from
        // the given osSchemaInfo.
        return new ShopsModelColumnInfo(osSchemaInfo);
    }

    /**
     * Returns a managed ShopsModel for object, reusing, updating or creating a row keyed by
     * shopName. With update false, or when no row holds the key, a new row is created through
     * realm.a and the seven other fields are copied; with update true and a matching row, a proxy
     * is bound to that row and the seven fields overwrite it. Example: update true and shopName
     * "A" already stored means that row's other fields are replaced; shopName "B" absent turns
     * canUpdate false and a new "B" row is created.
     */
    public static ShopsModel copyOrUpdate(Realm realm, ShopsModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObject = (RealmObjectProxy) object;
            // A proxy whose state holds a realm is already managed: one from a realm whose c_3
            // differs is rejected, and one from a realm with an equal h() is returned unchanged
            // without any copy.
            if (realmObject.c().e != null) {
                BaseRealm otherRealm = realmObject.c().e;
                if (otherRealm.c_3 != realm.c_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.h().equals(realm.h())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.f_3.get();
        // The cache maps source objects to proxies already produced in this pass, so the same
        // source passed twice with one cache yields the same managed object.
        RealmModel realmModel = (RealmObjectProxy) cache.get(object);
        if (realmModel != null) {
            return (ShopsModel) realmModel;
        }

        ShopsModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(ShopsModel.class);
            long pkColumnIndex = ((ShopsModelColumnInfo) realm.g_4.c(ShopsModel.class)).shopNameIndex;
            String value = ((ShopsModelRealmProxyInterface) object).realmGet$shopName();
            long rowIndex;
            // A null shopName is looked up with j(), a non-null one with a(column, value); -1 from
            // either means no row holds that key, which sends control to the create branch.
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The thread-local context is loaded with this realm, the found row and the
                    // column info before the constructor runs, and the finally block calls a() on
                    // it even if construction throws.
                    threadContext.a(realm, table.e(rowIndex), realm.g_4.c(ShopsModel.class), false, Collections.<String> emptyList());
                    realmObject = new ShopsModelRealmProxy();
                    // The proxy is cached before its fields are copied, so any later lookup of the
                    // same source in this cache map returns it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContext.a();
                }
            }
        }

        // shopName is copied in neither branch: in the update branch the row already holds it, and
        // in the create branch it was handed to realm.a.
        if (canUpdate) {
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$shopId(((ShopsModelRealmProxyInterface) object).realmGet$shopId());
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$imageUrl(((ShopsModelRealmProxyInterface) object).realmGet$imageUrl());
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$shopColor(((ShopsModelRealmProxyInterface) object).realmGet$shopColor());
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$packageName(((ShopsModelRealmProxyInterface) object).realmGet$packageName());
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$isShopCheck(((ShopsModelRealmProxyInterface) object).realmGet$isShopCheck());
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$timeShopAdded(((ShopsModelRealmProxyInterface) object).realmGet$timeShopAdded());
            ((ShopsModelRealmProxyInterface) realmObject).realmSet$externalUrls(((ShopsModelRealmProxyInterface) object).realmGet$externalUrls());
            return realmObject;
        } else {
            RealmModel realmModel1 = (RealmObjectProxy) cache.get(object);
            if (realmModel1 != null) {
                return (ShopsModel) realmModel1;
            }

            // The key goes to realm.a up front, because the proxy's shopName setter refuses any
            // later change.
            ShopsModel realmObject1 = realm.a(ShopsModel.class, ((ShopsModelRealmProxyInterface) object).realmGet$shopName(), Collections.<String>emptyList());
            cache.put(object, (RealmObjectProxy) realmObject1);

            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$shopId(((ShopsModelRealmProxyInterface) object).realmGet$shopId());
            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$imageUrl(((ShopsModelRealmProxyInterface) object).realmGet$imageUrl());
            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$shopColor(((ShopsModelRealmProxyInterface) object).realmGet$shopColor());
            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$packageName(((ShopsModelRealmProxyInterface) object).realmGet$packageName());
            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$isShopCheck(((ShopsModelRealmProxyInterface) object).realmGet$isShopCheck());
            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$timeShopAdded(((ShopsModelRealmProxyInterface) object).realmGet$timeShopAdded());
            ((ShopsModelRealmProxyInterface) realmObject1).realmSet$externalUrls(((ShopsModelRealmProxyInterface) object).realmGet$externalUrls());
            return realmObject1;
        }
    }

    /**
     * Writes object's values straight into the table through native calls without building a
     * proxy, and returns the row index. A row with the same shopName is reused and overwritten,
     * otherwise createRowWithPrimaryKey makes one; either way all seven non-key columns are
     * written, so a null string replaces the stored value. Example: inserting shopName "A" with
     * imageUrl null over an existing "A" row leaves that row's imageUrl null.
     */
    public static long insert(Realm realm, ShopsModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObject = (RealmObjectProxy) object;
            // An object already managed by a realm with an equal h() is not rewritten; its own row
            // index is returned and cache is left untouched.
            if (realmObject.c().e != null && realmObject.c().e.h().equals(realm.h())) {
                return realmObject.c().c.c();
            }
        }
        Table table = realm.b(ShopsModel.class);
        // The native pointer is fetched once and reused for every find and set below.
        long tableNativePtr = table.getNativePtr();
        ShopsModelColumnInfo columnInfo = (ShopsModelColumnInfo) realm.g_4.c(ShopsModel.class);
        long pkColumnIndex = columnInfo.shopNameIndex;
        String primaryKeyValue = ((ShopsModelRealmProxyInterface) object).realmGet$shopName();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Records the row index under the source object before the column writes, so callers
        // sharing this cache can map the object to its row.
        cache.put(object, rowIndex);
        String realmGet$shopId = ((ShopsModelRealmProxyInterface) object).realmGet$shopId();
        if (realmGet$shopId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shopIdIndex, rowIndex, realmGet$shopId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shopIdIndex, rowIndex, false);
        }
        String realmGet$imageUrl = ((ShopsModelRealmProxyInterface) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$shopColor = ((ShopsModelRealmProxyInterface) object).realmGet$shopColor();
        if (realmGet$shopColor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shopColorIndex, rowIndex, realmGet$shopColor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shopColorIndex, rowIndex, false);
        }
        String realmGet$packageName = ((ShopsModelRealmProxyInterface) object).realmGet$packageName();
        if (realmGet$packageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.packageNameIndex, rowIndex, realmGet$packageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.packageNameIndex, rowIndex, false);
        }
        // The boolean and long columns are written unconditionally, since primitives have no null
        // case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isShopCheckIndex, rowIndex, ((ShopsModelRealmProxyInterface) object).realmGet$isShopCheck(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeShopAddedIndex, rowIndex, ((ShopsModelRealmProxyInterface) object).realmGet$timeShopAdded(), false);
        String realmGet$externalUrls = ((ShopsModelRealmProxyInterface) object).realmGet$externalUrls();
        if (realmGet$externalUrls != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, realmGet$externalUrls, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Same per-object work as insert over an iterator, with the table, native pointer and column
     * info fetched once before the loop. Objects already in cache are skipped, so one instance
     * appearing twice is written once; two different objects sharing a shopName both write to the
     * same row, and the later one's values remain.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(ShopsModel.class);
        long tableNativePtr = table.getNativePtr();
        ShopsModelColumnInfo columnInfo = (ShopsModelColumnInfo) realm.g_4.c(ShopsModel.class);
        long pkColumnIndex = columnInfo.shopNameIndex;
        ShopsModel object = null;
        while (objects.hasNext()) {
            object = (ShopsModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObject = (RealmObjectProxy) object;
                    // A managed object from a realm with an equal h() only contributes its row
                    // index to cache; continue skips all writes for it.
                    if (realmObject.c().e != null && realmObject.c().e.h().equals(realm.h())) {
                        cache.put(object, realmObject.c().c.c());
                        continue;
                    }
                }
                String primaryKeyValue = ((ShopsModelRealmProxyInterface) object).realmGet$shopName();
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
                String realmGet$shopId = ((ShopsModelRealmProxyInterface) object).realmGet$shopId();
                if (realmGet$shopId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shopIdIndex, rowIndex, realmGet$shopId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shopIdIndex, rowIndex, false);
                }
                String realmGet$imageUrl = ((ShopsModelRealmProxyInterface) object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                }
                String realmGet$shopColor = ((ShopsModelRealmProxyInterface) object).realmGet$shopColor();
                if (realmGet$shopColor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shopColorIndex, rowIndex, realmGet$shopColor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shopColorIndex, rowIndex, false);
                }
                String realmGet$packageName = ((ShopsModelRealmProxyInterface) object).realmGet$packageName();
                if (realmGet$packageName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.packageNameIndex, rowIndex, realmGet$packageName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.packageNameIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isShopCheckIndex, rowIndex, ((ShopsModelRealmProxyInterface) object).realmGet$isShopCheck(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeShopAddedIndex, rowIndex, ((ShopsModelRealmProxyInterface) object).realmGet$timeShopAdded(), false);
                String realmGet$externalUrls = ((ShopsModelRealmProxyInterface) object).realmGet$externalUrls();
                if (realmGet$externalUrls != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, realmGet$externalUrls, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies the eight values of a ShopsModel into a plain ShopsModel, using cache so one source
     * maps to one copy. A negative maxDepth or a null source gives null. A cached entry whose a is
     * 0 or less is returned without copying; one with a positive a is refilled in place and its a
     * set to 0. A new entry is stored with a of 0 before the fields are copied.
     */
    public static ShopsModel createDetachedCopy(ShopsModel realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (maxDepth < 0 || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ShopsModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ShopsModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(0, unmanagedObject));
        } else {
            if (cachedObject.a <= 0) {
                return (ShopsModel) cachedObject.b;
            }
            unmanagedObject = (ShopsModel) cachedObject.b;
            cachedObject.a = 0;
        }
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$shopId(((ShopsModelRealmProxyInterface) realmObject).realmGet$shopId());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$shopName(((ShopsModelRealmProxyInterface) realmObject).realmGet$shopName());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$imageUrl(((ShopsModelRealmProxyInterface) realmObject).realmGet$imageUrl());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$shopColor(((ShopsModelRealmProxyInterface) realmObject).realmGet$shopColor());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$packageName(((ShopsModelRealmProxyInterface) realmObject).realmGet$packageName());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$isShopCheck(((ShopsModelRealmProxyInterface) realmObject).realmGet$isShopCheck());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$timeShopAdded(((ShopsModelRealmProxyInterface) realmObject).realmGet$timeShopAdded());
        ((ShopsModelRealmProxyInterface) unmanagedObject).realmSet$externalUrls(((ShopsModelRealmProxyInterface) realmObject).realmGet$externalUrls());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // The validity check comes first, so an invalid object returns the fixed text without
        // reaching any getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example for shopId "1", shopName "A", isShopCheck false, timeShopAdded 5 and the other
        // strings null: ShopsModel =
        // proxy[{shopId:1},{shopName:A},{imageUrl:null},{shopColor:null},{packageName:null},{isShopCheck:false},{timeShopAdded:5},{externalUrls:null}].
        // Each non-null String getter runs twice, once for the test and once for the append.
        StringBuilder stringBuilder = new StringBuilder("ShopsModel = proxy[");
        stringBuilder.append("{shopId:");
        stringBuilder.append(realmGet$shopId() != null ? realmGet$shopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopName:");
        stringBuilder.append(realmGet$shopName() != null ? realmGet$shopName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopColor:");
        stringBuilder.append(realmGet$shopColor() != null ? realmGet$shopColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packageName:");
        stringBuilder.append(realmGet$packageName() != null ? realmGet$packageName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isShopCheck:");
        stringBuilder.append(realmGet$isShopCheck());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeShopAdded:");
        stringBuilder.append(realmGet$timeShopAdded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalUrls:");
        stringBuilder.append(realmGet$externalUrls() != null ? realmGet$externalUrls() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final ProxyState<?> c() {
        // Returns null until b() has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Uses the same three values that equals compares, the realm's h(), the table's d() and
        // the row index c(), so proxies that are equal hash alike. Example: with both strings null
        // and row index 5, result goes 17, 527, 16337, 506452; the last step folds the long index
        // into an int by XORing its high and low halves.
        String realmName = proxyState.e.h();
        String tableName = proxyState.c.b().d();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() has to match exactly, so a plain ShopsModel never equals a proxy, even with
        // the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        ShopsModelRealmProxy aShopsModel = (ShopsModelRealmProxy)o;

        String path = proxyState.e.h();
        String otherPath = aShopsModel.proxyState.e.h();
        // The null-aware comparison treats two nulls as equal and null against non-null as
        // unequal; the table names below are compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().d();
        String otherTableName = aShopsModel.proxyState.c.b().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Once realm and table match, equality comes down to the row index alone; field values
        // never take part.
        return proxyState.c.c() == aShopsModel.proxyState.c.c();
    }

    public static String getTableName() {
        // The schema class name "ShopsModel" with a class_ prefix.
        return "class_ShopsModel";
    }

    /**
     * Holds one column index per property, resolved by name from the "ShopsModel" object schema,
     * and read by every accessor through the columnInfo field.
     */
    static final class ShopsModelColumnInfo extends ColumnInfo {
        long shopIdIndex;
        long shopNameIndex;
        long imageUrlIndex;
        long shopColorIndex;
        long packageNameIndex;
        long isShopCheckIndex;
        long timeShopAddedIndex;
        long externalUrlsIndex;

        ShopsModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 matches the eight indices resolved below.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ShopsModel");
            this.shopIdIndex = a("shopId", objectSchemaInfo);
            this.shopNameIndex = a("shopName", objectSchemaInfo);
            this.imageUrlIndex = a("imageUrl", objectSchemaInfo);
            this.shopColorIndex = a("shopColor", objectSchemaInfo);
            this.packageNameIndex = a("packageName", objectSchemaInfo);
            this.isShopCheckIndex = a("isShopCheck", objectSchemaInfo);
            this.timeShopAddedIndex = a("timeShopAdded", objectSchemaInfo);
            this.externalUrlsIndex = a("externalUrls", objectSchemaInfo);
        }

        // Copies the column indices of src into dst.
        @Override
        @SuppressWarnings("unchecked")
        public final void a(ColumnInfo src, ColumnInfo dst) {
            // Both arguments have to be ShopsModelColumnInfo or these casts throw
            // ClassCastException; only the eight index fields are copied.
            final ShopsModelColumnInfo source = (ShopsModelColumnInfo) src;
            final ShopsModelColumnInfo other = (ShopsModelColumnInfo) dst;
            other.shopIdIndex = source.shopIdIndex;
            other.shopNameIndex = source.shopNameIndex;
            other.imageUrlIndex = source.imageUrlIndex;
            other.shopColorIndex = source.shopColorIndex;
            other.packageNameIndex = source.packageNameIndex;
            other.isShopCheckIndex = source.isShopCheckIndex;
            other.timeShopAddedIndex = source.timeShopAddedIndex;
            other.externalUrlsIndex = source.externalUrlsIndex;
        }
    }
}
