/*
 * Maps the ItemFavoriteRealm model onto a 24-column table and gives it both a row-backed proxy and
 * static helpers that move plain objects into and out of that table. The nested column-info class
 * resolves each field name to a column index once per schema. b() then fills columnInfo and
 * proxyState from the context returned by BaseRealm.f_3.get(), and every getter and setter reads
 * or writes the bound Row through those indexes. copyOrUpdate chooses update when a row with the
 * same id exists and copy otherwise; insertOrUpdate and insertOrUpdateAll write columns straight
 * through the native table pointer and record row indexes. A caller-supplied cache map runs
 * through all of these paths so that a source object, and the store object it links to, is handled
 * only once per call chain. createDetachedCopy goes the other way and builds plain objects from
 * row-backed ones.
 */
package io.realm;

import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.network.models.response.ItemFavoriteStoreRealm;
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
 * The proxy subclasses the model and implements its accessor interface, so code holding an
 * ItemFavoriteRealm reaches the realmGet$/realmSet$ overrides below instead of plain fields. Those
 * overrides dereference proxyState and columnInfo without null checks, so b() must have run before
 * any accessor is called.
 */
public class ItemFavoriteRealmRealmProxy extends ItemFavoriteRealm
    implements RealmObjectProxy, ItemFavoriteRealmRealmProxyInterface {

    /**
     * Holds one column index per persisted field, all looked up by name, so the getters and
     * setters below never depend on the order in which columns were declared.
     */
    static final class ItemFavoriteRealmColumnInfo extends ColumnInfo {
        /**
         * Each long below is a column position in the ItemFavoriteRealm table, used with the Row
         * and Table calls of the proxy and the static writers.
         */
        long idIndex;
        long siteNameIndex;
        long warehouseIndex;
        long siteRegionIndex;
        long nameIndex;
        long imageUrlIndex;
        long minPriceIndex;
        long maxPriceIndex;
        long currencyIndex;
        long currencySignIndex;
        long priceDynamicsIndex;
        long timePriceChangedIndex;
        long timeDynamicsChangedIndex;
        long storeIndex;
        long isPushEnabledIndex;
        long isPriceLimitEnabledIndex;
        long priceLimitIndex;
        long priceLimitCurrencyIndex;
        long externalUrlsIndex;
        long shopModelIndex;
        long isHeaderIndex;
        long headerTextIndex;
        long deleteProcessIndex;
        long timeCreatedIndex;

        /**
         * Builds the index set from a live schema: it finds the object schema registered under
         * "ItemFavoriteRealm", then passes each field's name together with that object schema to
         * a(...) to get its index.
         */
        ItemFavoriteRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The 24 passed here matches the number of index fields assigned below and the count
            // given to the schema builder and FIELD_NAMES.
            super(24);
            // The lookup key must match the class name given to the schema builder in
            // createExpectedObjectSchemaInfo, or the per-field lookups that follow work against a
            // different object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ItemFavoriteRealm");
            this.idIndex = a("id", objectSchemaInfo);
            this.siteNameIndex = a("siteName", objectSchemaInfo);
            this.warehouseIndex = a("warehouse", objectSchemaInfo);
            this.siteRegionIndex = a("siteRegion", objectSchemaInfo);
            this.nameIndex = a("name", objectSchemaInfo);
            this.imageUrlIndex = a("imageUrl", objectSchemaInfo);
            this.minPriceIndex = a("minPrice", objectSchemaInfo);
            this.maxPriceIndex = a("maxPrice", objectSchemaInfo);
            this.currencyIndex = a("currency", objectSchemaInfo);
            this.currencySignIndex = a("currencySign", objectSchemaInfo);
            this.priceDynamicsIndex = a("priceDynamics", objectSchemaInfo);
            this.timePriceChangedIndex = a("timePriceChanged", objectSchemaInfo);
            this.timeDynamicsChangedIndex = a("timeDynamicsChanged", objectSchemaInfo);
            this.storeIndex = a("store", objectSchemaInfo);
            this.isPushEnabledIndex = a("isPushEnabled", objectSchemaInfo);
            this.isPriceLimitEnabledIndex = a("isPriceLimitEnabled", objectSchemaInfo);
            this.priceLimitIndex = a("priceLimit", objectSchemaInfo);
            this.priceLimitCurrencyIndex = a("priceLimitCurrency", objectSchemaInfo);
            this.externalUrlsIndex = a("externalUrls", objectSchemaInfo);
            this.shopModelIndex = a("shopModel", objectSchemaInfo);
            this.isHeaderIndex = a("isHeader", objectSchemaInfo);
            this.headerTextIndex = a("headerText", objectSchemaInfo);
            this.deleteProcessIndex = a("deleteProcess", objectSchemaInfo);
            this.timeCreatedIndex = a("timeCreated", objectSchemaInfo);
        }

        /**
         * Copies all 24 indexes from one instance into another, field by field. Both arguments are
         * cast to this class, so passing column info built for another model throws
         * ClassCastException before any field is copied.
         */
        @Override
        public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ItemFavoriteRealmColumnInfo src = (ItemFavoriteRealmColumnInfo) rawSrc;
            final ItemFavoriteRealmColumnInfo dst = (ItemFavoriteRealmColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.siteNameIndex = src.siteNameIndex;
            dst.warehouseIndex = src.warehouseIndex;
            dst.siteRegionIndex = src.siteRegionIndex;
            dst.nameIndex = src.nameIndex;
            dst.imageUrlIndex = src.imageUrlIndex;
            dst.minPriceIndex = src.minPriceIndex;
            dst.maxPriceIndex = src.maxPriceIndex;
            dst.currencyIndex = src.currencyIndex;
            dst.currencySignIndex = src.currencySignIndex;
            dst.priceDynamicsIndex = src.priceDynamicsIndex;
            dst.timePriceChangedIndex = src.timePriceChangedIndex;
            dst.timeDynamicsChangedIndex = src.timeDynamicsChangedIndex;
            dst.storeIndex = src.storeIndex;
            dst.isPushEnabledIndex = src.isPushEnabledIndex;
            dst.isPriceLimitEnabledIndex = src.isPriceLimitEnabledIndex;
            dst.priceLimitIndex = src.priceLimitIndex;
            dst.priceLimitCurrencyIndex = src.priceLimitCurrencyIndex;
            dst.externalUrlsIndex = src.externalUrlsIndex;
            dst.shopModelIndex = src.shopModelIndex;
            dst.isHeaderIndex = src.isHeaderIndex;
            dst.headerTextIndex = src.headerTextIndex;
            dst.deleteProcessIndex = src.deleteProcessIndex;
            dst.timeCreatedIndex = src.timeCreatedIndex;
        }
    }

    /**
     * Built once during class initialization and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Describes the table this proxy expects: 24 properties, added in the same order as the
     * column-info fields and FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The name and count here must agree with the lookup key and the super(24) of the
        // column-info constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ItemFavoriteRealm", 24);
        // The id entry is the only one whose second and third flags are true; the same field
        // serves as the primary key in copyOrUpdate and insertOrUpdate.
        builder.a("id", RealmFieldType.STRING, true, true, false);
        builder.a("siteName", RealmFieldType.STRING, false, false, false);
        builder.a("warehouse", RealmFieldType.STRING, false, false, false);
        builder.a("siteRegion", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.a("minPrice", RealmFieldType.STRING, false, false, false);
        builder.a("maxPrice", RealmFieldType.STRING, false, false, false);
        builder.a("currency", RealmFieldType.STRING, false, false, false);
        builder.a("currencySign", RealmFieldType.STRING, false, false, false);
        // Among the five-argument entries, the last flag is true for exactly the six double and
        // boolean columns (priceDynamics, isPushEnabled, isPriceLimitEnabled, priceLimit,
        // isHeader, deleteProcess) and false for every string column.
        builder.a("priceDynamics", RealmFieldType.DOUBLE, false, false, true);
        builder.a("timePriceChanged", RealmFieldType.STRING, false, false, false);
        builder.a("timeDynamicsChanged", RealmFieldType.STRING, false, false, false);
        // The link column uses the three-argument form, which names the target class
        // ItemFavoriteStoreRealm instead of passing flags.
        builder.a("store", RealmFieldType.OBJECT, "ItemFavoriteStoreRealm");
        builder.a("isPushEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("isPriceLimitEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("priceLimit", RealmFieldType.DOUBLE, false, false, true);
        builder.a("priceLimitCurrency", RealmFieldType.STRING, false, false, false);
        builder.a("externalUrls", RealmFieldType.STRING, false, false, false);
        builder.a("shopModel", RealmFieldType.STRING, false, false, false);
        builder.a("isHeader", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("headerText", RealmFieldType.STRING, false, false, false);
        builder.a("deleteProcess", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("timeCreated", RealmFieldType.STRING, false, false, false);

        // The finished schema object returned here is what the static field keeps.
        return builder.a();
    }

    /**
     * Field names in schema order, wrapped unmodifiable so callers can't change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 24 matches the 24 adds that follow, so the list never needs to grow.
        List<String> fields = new ArrayList<String>(24);
        fields.add("id");
        fields.add("siteName");
        fields.add("warehouse");
        fields.add("siteRegion");
        fields.add("name");
        fields.add("imageUrl");
        fields.add("minPrice");
        fields.add("maxPrice");
        fields.add("currency");
        fields.add("currencySign");
        fields.add("priceDynamics");
        fields.add("timePriceChanged");
        fields.add("timeDynamicsChanged");
        fields.add("store");
        fields.add("isPushEnabled");
        fields.add("isPriceLimitEnabled");
        fields.add("priceLimit");
        fields.add("priceLimitCurrency");
        fields.add("externalUrls");
        fields.add("shopModel");
        fields.add("isHeader");
        fields.add("headerText");
        fields.add("deleteProcess");
        fields.add("timeCreated");
        // Wrapping happens after all adds, so the published list is complete and read-only.
        FIELD_NAMES = Collections.unmodifiableList(fields);
    }

    /**
     * Set only by b(), from the context's c value; it stays null until b() runs.
     */
    private ItemFavoriteRealmColumnInfo columnInfo;
    /**
     * Also created only in b(); its e, c, f and g are copied from the context, and the accessors
     * use e as the BaseRealm, c as the Row and f and g as guards.
     */
    private ProxyState<ItemFavoriteRealm> proxyState;

    ItemFavoriteRealmRealmProxy() {
        proxyState.a();
    }

    /**
     * Binds this proxy lazily: the first call takes the realm, row and column info from the
     * context object returned by BaseRealm.f_3.get() and stores them in columnInfo and a new
     * ProxyState.
     */
    @Override
    public final void b() {
        // A proxy that already has state keeps it, so later calls can't rebind it to whatever the
        // context holds by then.
        if (proxyState != null) {
            return;
        }
        // The context must already hold this object's values when b() first runs; copyOrUpdate
        // fills it through threadLocalState.a(...) right before constructing a proxy.
        final BaseRealm.a_3 context = BaseRealm.f_3.get();
        // The cast fails with ClassCastException if the context holds column info built for
        // another model.
        columnInfo = (ItemFavoriteRealmColumnInfo) context.c;
        proxyState = new ProxyState<ItemFavoriteRealm>(this);

        // The four assignments copy the context's a, b, d and e into proxyState's e, c, f and g;
        // the accessors below rely on e and c being set.
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Every getter first calls f() on the realm held in proxyState.e and only then reads its
     * column from the row; string columns are read with l(index) and may return null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.idIndex);
    }

    /**
     * The primary key can't be written through the proxy: when proxyState.b is false the call
     * always ends in a RealmException, and when it is true the value is ignored.
     */
    @Override
    public void realmSet$id(String value) {
        // With proxyState.b set, the id setter returns at once and the stored id stays as it is.
        if (proxyState.b) {
            return;
        }

        // f() is still called first, so the realm's own check can raise its exception before the
        // primary-key RealmException is thrown.
        proxyState.e.f();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the siteName column from the bound row; a null column comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$siteName() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.siteNameIndex);
    }

    /**
     * String setters follow one pattern. When proxyState.b is set they write through the row's
     * table at the row's own index, or do nothing when proxyState.f is false; otherwise they call
     * f() on the realm and write on the row itself.
     */
    @Override
    public void realmSet$siteName(String value) {
        // This branch never calls f() on the realm; it addresses the cell by table plus row index
        // rather than through the row object.
        if (proxyState.b) {
            // With proxyState.f false, the assignment is dropped silently and the column keeps its
            // old value.
            if (!proxyState.f) {
                return;
            }
            // Null and non-null go through different overloads: the two-argument call takes no
            // value, the three-argument call carries the string.
            if (value == null) {
                proxyState.c.b().a(columnInfo.siteNameIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.siteNameIndex, proxyState.c.c(), value);
            }
            return;
        }

        // On the direct path the realm's f() runs before the write, matching what the getters do.
        proxyState.e.f();
        // Null goes to c(index) on the row and any other string to a(index, value), so a null
        // input takes a separate call rather than being passed as a value.
        if (value == null) {
            proxyState.c.c(columnInfo.siteNameIndex);
        } else {
            proxyState.c.a(columnInfo.siteNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$warehouse() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.warehouseIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to warehouseIndex.
     */
    @Override
    public void realmSet$warehouse(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.warehouseIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.warehouseIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.warehouseIndex);
        } else {
            proxyState.c.a(columnInfo.warehouseIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$siteRegion() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.siteRegionIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to siteRegionIndex.
     */
    @Override
    public void realmSet$siteRegion(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.siteRegionIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.siteRegionIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.siteRegionIndex);
        } else {
            proxyState.c.a(columnInfo.siteRegionIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.nameIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to nameIndex.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.nameIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.nameIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.nameIndex);
        } else {
            proxyState.c.a(columnInfo.nameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.imageUrlIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to imageUrlIndex.
     */
    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.imageUrlIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.imageUrlIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.imageUrlIndex);
        } else {
            proxyState.c.a(columnInfo.imageUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$minPrice() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.minPriceIndex);
    }

    /**
     * minPrice is stored as a string column (see the schema builder), so no numeric conversion
     * happens here; the text is written exactly as given.
     */
    @Override
    public void realmSet$minPrice(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.minPriceIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.minPriceIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.minPriceIndex);
        } else {
            proxyState.c.a(columnInfo.minPriceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$maxPrice() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.maxPriceIndex);
    }

    /**
     * maxPrice is also a string column and is written verbatim, with null going to the row's
     * c(index) call as for the other strings.
     */
    @Override
    public void realmSet$maxPrice(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.maxPriceIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.maxPriceIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.maxPriceIndex);
        } else {
            proxyState.c.a(columnInfo.maxPriceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$currency() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.currencyIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to currencyIndex.
     */
    @Override
    public void realmSet$currency(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.currencyIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.currencyIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.currencyIndex);
        } else {
            proxyState.c.a(columnInfo.currencyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$currencySign() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.currencySignIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to currencySignIndex.
     */
    @Override
    public void realmSet$currencySign(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.currencySignIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.currencySignIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.currencySignIndex);
        } else {
            proxyState.c.a(columnInfo.currencySignIndex, value);
        }
    }

    /**
     * Double columns are read with j(index); the return type is a primitive, so this getter can't
     * yield null.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$priceDynamics() {
        proxyState.e.f();
        return (double) proxyState.c.j(columnInfo.priceDynamicsIndex);
    }

    /**
     * Primitive setters have no null branch: the double goes straight into the row or table call
     * on either path.
     */
    @Override
    public void realmSet$priceDynamics(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            proxyState.c.b().a(columnInfo.priceDynamicsIndex, proxyState.c.c(), value);
            return;
        }

        proxyState.e.f();
        proxyState.c.a(columnInfo.priceDynamicsIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timePriceChanged() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.timePriceChangedIndex);
    }

    /**
     * timePriceChanged is a string column, so any time text is stored as given with no parsing.
     */
    @Override
    public void realmSet$timePriceChanged(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.timePriceChangedIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.timePriceChangedIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.timePriceChangedIndex);
        } else {
            proxyState.c.a(columnInfo.timePriceChangedIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timeDynamicsChanged() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.timeDynamicsChangedIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to timeDynamicsChangedIndex.
     */
    @Override
    public void realmSet$timeDynamicsChanged(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.timeDynamicsChangedIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.timeDynamicsChangedIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.timeDynamicsChangedIndex);
        } else {
            proxyState.c.a(columnInfo.timeDynamicsChangedIndex, value);
        }
    }

    /**
     * Returns null when the row's a(storeIndex) check is true; otherwise it asks the realm for an
     * ItemFavoriteStoreRealm built from the link target that n(storeIndex) yields.
     */
    @Override
    @SuppressWarnings("cast")
    public ItemFavoriteStoreRealm realmGet$store() {
        proxyState.e.f();
        if (proxyState.c.a(columnInfo.storeIndex)) {
            return null;
        }
        // The empty list is passed as the last argument every time, so the store object is
        // requested with no extra names.
        return proxyState.e.a(ItemFavoriteStoreRealm.class, proxyState.c.n(columnInfo.storeIndex), Collections.<String>emptyList());
    }

    /**
     * Links this row to a store row by that row's index; a null value goes to o(storeIndex) on the
     * row instead of writing a link.
     */
    @Override
    public void realmSet$store(ItemFavoriteStoreRealm value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }

            // When proxyState.g contains "store", the assignment is skipped entirely, before any
            // copying into the realm happens.
            if (proxyState.g.contains("store")) {
                return;
            }
            // RealmObject.isManaged is checked first, so only a store that isn't yet managed is
            // passed to realm.a(value) and replaced by what that call returns.
            if (value != null && !RealmObject.isManaged(value)) {
                // The cast requires proxyState.e to be a Realm; any other BaseRealm subclass would
                // throw ClassCastException here.
                Realm realm = (Realm) proxyState.e;
                value = realm.a(value);
            }

            // The local holds the same Row the remaining steps use, both for o(...) and for its
            // table and own index.
            final Row row = proxyState.c;
            if (value == null) {
                row.o(columnInfo.storeIndex);
            } else {
                // proxyState.a(value) is called with the store before its row index is read.
                proxyState.a(value);
                // The link target is the row index of the value's own proxy state, so the value
                // must be a RealmObjectProxy by this point or the cast fails.
                row.b().b(columnInfo.storeIndex, row.c(), ((RealmObjectProxy) value).c().c.c());
            }
            return;
        }

        // On the direct path nothing converts the store first: a non-null value must already be a
        // RealmObjectProxy, or the cast below throws.
        proxyState.e.f();
        if (value == null) {
            proxyState.c.o(columnInfo.storeIndex);
        } else {
            proxyState.a(value);
            // Writes the link with the row's b(index, targetRowIndex), taking the target index
            // from the store proxy's row.
            proxyState.c.b(columnInfo.storeIndex, ((RealmObjectProxy) value).c().c.c());
        }
    }

    /**
     * Boolean columns are read with h(index) and returned as a primitive, so a missing value can't
     * come back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isPushEnabled() {
        proxyState.e.f();
        return (boolean) proxyState.c.h(columnInfo.isPushEnabledIndex);
    }

    /**
     * Same pattern as the double setters: no null case, and the boolean is written to the table or
     * row depending on proxyState.b.
     */
    @Override
    public void realmSet$isPushEnabled(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            proxyState.c.b().a(columnInfo.isPushEnabledIndex, proxyState.c.c(), value);
            return;
        }

        proxyState.e.f();
        proxyState.c.a(columnInfo.isPushEnabledIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isPriceLimitEnabled() {
        proxyState.e.f();
        return (boolean) proxyState.c.h(columnInfo.isPriceLimitEnabledIndex);
    }

    /**
     * Same primitive two-path write as realmSet$isPushEnabled, on isPriceLimitEnabledIndex.
     */
    @Override
    public void realmSet$isPriceLimitEnabled(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            proxyState.c.b().a(columnInfo.isPriceLimitEnabledIndex, proxyState.c.c(), value);
            return;
        }

        proxyState.e.f();
        proxyState.c.a(columnInfo.isPriceLimitEnabledIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$priceLimit() {
        proxyState.e.f();
        return (double) proxyState.c.j(columnInfo.priceLimitIndex);
    }

    /**
     * priceLimit is a double column like priceDynamics and follows the same primitive setter path.
     */
    @Override
    public void realmSet$priceLimit(double value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            proxyState.c.b().a(columnInfo.priceLimitIndex, proxyState.c.c(), value);
            return;
        }

        proxyState.e.f();
        proxyState.c.a(columnInfo.priceLimitIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$priceLimitCurrency() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.priceLimitCurrencyIndex);
    }

    /**
     * priceLimitCurrency is a string column, separate from currency, and follows the string setter
     * path.
     */
    @Override
    public void realmSet$priceLimitCurrency(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.priceLimitCurrencyIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.priceLimitCurrencyIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.priceLimitCurrencyIndex);
        } else {
            proxyState.c.a(columnInfo.priceLimitCurrencyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$externalUrls() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.externalUrlsIndex);
    }

    /**
     * externalUrls is held in one string column, so however many values the text holds, it is
     * written as a single value.
     */
    @Override
    public void realmSet$externalUrls(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.externalUrlsIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.externalUrlsIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.externalUrlsIndex);
        } else {
            proxyState.c.a(columnInfo.externalUrlsIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$shopModel() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.shopModelIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to shopModelIndex.
     */
    @Override
    public void realmSet$shopModel(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.shopModelIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.shopModelIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.shopModelIndex);
        } else {
            proxyState.c.a(columnInfo.shopModelIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isHeader() {
        proxyState.e.f();
        return (boolean) proxyState.c.h(columnInfo.isHeaderIndex);
    }

    /**
     * Same primitive two-path write as realmSet$isPushEnabled, on isHeaderIndex.
     */
    @Override
    public void realmSet$isHeader(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            proxyState.c.b().a(columnInfo.isHeaderIndex, proxyState.c.c(), value);
            return;
        }

        proxyState.e.f();
        proxyState.c.a(columnInfo.isHeaderIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$headerText() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.headerTextIndex);
    }

    /**
     * Same two-path logic as realmSet$siteName, applied to headerTextIndex.
     */
    @Override
    public void realmSet$headerText(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.headerTextIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.headerTextIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.headerTextIndex);
        } else {
            proxyState.c.a(columnInfo.headerTextIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$deleteProcess() {
        proxyState.e.f();
        return (boolean) proxyState.c.h(columnInfo.deleteProcessIndex);
    }

    /**
     * Same primitive two-path write as realmSet$isPushEnabled, on deleteProcessIndex.
     */
    @Override
    public void realmSet$deleteProcess(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            proxyState.c.b().a(columnInfo.deleteProcessIndex, proxyState.c.c(), value);
            return;
        }

        proxyState.e.f();
        proxyState.c.a(columnInfo.deleteProcessIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timeCreated() {
        proxyState.e.f();
        return proxyState.c.l(columnInfo.timeCreatedIndex);
    }

    /**
     * timeCreated is a string column and is written as text, so null clears it through the row's
     * c(index) call like the other strings.
     */
    @Override
    public void realmSet$timeCreated(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            if (value == null) {
                proxyState.c.b().a(columnInfo.timeCreatedIndex, proxyState.c.c());
            } else {
                proxyState.c.b().a(columnInfo.timeCreatedIndex, proxyState.c.c(), value);
            }
            return;
        }

        proxyState.e.f();
        if (value == null) {
            proxyState.c.c(columnInfo.timeCreatedIndex);
        } else {
            proxyState.c.a(columnInfo.timeCreatedIndex, value);
        }
    }

    /**
     * Returns the single schema instance built during class initialization; each call returns the
     * same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh column-info object from the given schema, so the indexes match that
     * schema rather than the expected one.
     */
    public static ItemFavoriteRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ItemFavoriteRealmColumnInfo(schemaInfo);
    }

    /**
     * Builds a plain ItemFavoriteRealm from a row-backed one: null input or negative maxDepth
     * gives null, otherwise each field is copied through the accessor interface. The store link is
     * copied by ItemFavoriteStoreRealmRealmProxy.createDetachedCopy with current depth 1 and the
     * same maxDepth and cache, so a store shared by several favorites maps to one plain copy.
     */
    public static ItemFavoriteRealm createDetachedCopy(ItemFavoriteRealm realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The copied object itself sits at depth 0
        if (maxDepth < 0 || realmObject == null) {
            return null;
        }
        // The cache is keyed by the source object; a hit means this source was already copied
        // earlier in the same traversal.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ItemFavoriteRealm unmanagedObject;
        // A fresh copy is registered with 0 before its fields are filled, so a reference back to
        // this source found during the store copy finds it in the cache.
        if (cachedObject == null) {
            unmanagedObject = new ItemFavoriteRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(0, unmanagedObject));
        } else {
            // A cached entry whose a is 0 or less is returned as is, without copying fields again;
            // for example, a second favorite pointing at an already copied source gets the same
            // plain object.
            if (cachedObject.a <= 0) {
                return (ItemFavoriteRealm) cachedObject.b;
            } else {
                // A cached entry with a above 0 is reused: its a is set to 0 and its fields are
                // overwritten below. For example, an entry stored with 2 ends with 0 and fresh
                // values.
                unmanagedObject = (ItemFavoriteRealm) cachedObject.b;
                cachedObject.a = 0;
            }
        }
        // Both casts require that the plain model class and the source implement
        // ItemFavoriteRealmRealmProxyInterface, since the copy works only through
        // realmGet$/realmSet$ calls.
        ItemFavoriteRealmRealmProxyInterface unmanagedCopy = (ItemFavoriteRealmRealmProxyInterface) unmanagedObject;
        ItemFavoriteRealmRealmProxyInterface realmSource = (ItemFavoriteRealmRealmProxyInterface) realmObject;
        // Setting id on a plain object doesn't go through the proxy's primary-key guard, so the id
        // carries over into the copy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$siteName(realmSource.realmGet$siteName());
        unmanagedCopy.realmSet$warehouse(realmSource.realmGet$warehouse());
        unmanagedCopy.realmSet$siteRegion(realmSource.realmGet$siteRegion());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$imageUrl(realmSource.realmGet$imageUrl());
        unmanagedCopy.realmSet$minPrice(realmSource.realmGet$minPrice());
        unmanagedCopy.realmSet$maxPrice(realmSource.realmGet$maxPrice());
        unmanagedCopy.realmSet$currency(realmSource.realmGet$currency());
        unmanagedCopy.realmSet$currencySign(realmSource.realmGet$currencySign());
        unmanagedCopy.realmSet$priceDynamics(realmSource.realmGet$priceDynamics());
        unmanagedCopy.realmSet$timePriceChanged(realmSource.realmGet$timePriceChanged());
        unmanagedCopy.realmSet$timeDynamicsChanged(realmSource.realmGet$timeDynamicsChanged());

        // Deep copy of store
        unmanagedCopy.realmSet$store(ItemFavoriteStoreRealmRealmProxy.createDetachedCopy(realmSource.realmGet$store(), 1, maxDepth, cache));
        // The remaining primitive and string fields are copied after the store, in schema order.
        unmanagedCopy.realmSet$isPushEnabled(realmSource.realmGet$isPushEnabled());
        unmanagedCopy.realmSet$isPriceLimitEnabled(realmSource.realmGet$isPriceLimitEnabled());
        unmanagedCopy.realmSet$priceLimit(realmSource.realmGet$priceLimit());
        unmanagedCopy.realmSet$priceLimitCurrency(realmSource.realmGet$priceLimitCurrency());
        unmanagedCopy.realmSet$externalUrls(realmSource.realmGet$externalUrls());
        unmanagedCopy.realmSet$shopModel(realmSource.realmGet$shopModel());
        unmanagedCopy.realmSet$isHeader(realmSource.realmGet$isHeader());
        unmanagedCopy.realmSet$headerText(realmSource.realmGet$headerText());
        unmanagedCopy.realmSet$deleteProcess(realmSource.realmGet$deleteProcess());
        unmanagedCopy.realmSet$timeCreated(realmSource.realmGet$timeCreated());

        // The object returned is the same one now held in the cache.
        return unmanagedObject;
    }

    /**
     * Puts newObject into realm and returns the row-backed result. An object already in this same
     * realm is returned unchanged; one from a realm on another thread is rejected. Otherwise, with
     * update set, a row with the same id is reused through update(...); if no such row exists,
     * copy(...) inserts a new one.
     */
    public static ItemFavoriteRealm copyOrUpdate(Realm realm, ItemFavoriteRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies carry a realm; plain objects skip these checks and go straight to the cache
        // lookup.
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.c().e != null) {
                BaseRealm otherRealm = proxy.c().e;
                // Comparing c_3 of the two realms catches objects that belong to another thread's
                // instance; these throw IllegalArgumentException instead of being copied.
                if (otherRealm.c_3 != realm.c_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When h() of both realms is equal, the object is already in this realm, so it is
                // returned without copying or cache use.
                if (otherRealm.h().equals(realm.h())) {
                    return newObject;
                }
            }
        }
        // The context is read before the cache check, but it is only used if a matching row is
        // found.
        BaseRealm.a_3 threadLocalState = BaseRealm.f_3.get();
        // A cache hit returns the object produced earlier in this call chain, which stops cycles
        // and duplicate inserts.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemFavoriteRealm) cachedRealmObject;
        }

        ItemFavoriteRealm realmObject = null;
        // canUpdate starts as the caller's flag and becomes false when no row with this id exists,
        // turning the call into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(ItemFavoriteRealm.class);
            // The primary-key column index comes from the realm's column info for this class, not
            // from a fixed position.
            long pkColumnIndex = ((ItemFavoriteRealmColumnInfo) realm.g_4.c(ItemFavoriteRealm.class)).idIndex;
            long rowIndex;
            Object primaryKeyValue = ((ItemFavoriteRealmRealmProxyInterface) newObject).realmGet$id();
            // A null id is looked up with j(column) and a string id with a(column, value); both
            // return -1 when nothing matches.
            if (primaryKeyValue == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, (String) primaryKeyValue);
            }
            // No matching row means there is nothing to update, so the object will be inserted by
            // copy(...) with update still true.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context holds the realm, the found row, the column info, false and an empty
                // list while the proxy is created; b() reads its values from this same context.
                try {
                    threadLocalState.a(realm, table.e(rowIndex), realm.g_4.c(ItemFavoriteRealm.class), false, Collections.<String> emptyList());
                    // The new proxy is cached right away, so a later reference to newObject in
                    // this call chain resolves to this row.
                    realmObject = new io.realm.ItemFavoriteRealmRealmProxy();
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    // The no-argument a() runs in finally, so it happens even when building the
                    // proxy throws.
                    threadLocalState.a();
                }
            }
        }

        // update(...) overwrites the found row's fields; copy(...) creates a new row. In the copy
        // path the caller's update flag is passed on, so linked stores are still matched by their
        // own keys.
        return (canUpdate) ? update(realm, realmObject, newObject, cache) : copy(realm, newObject, update, cache);
    }

    /**
     * Creates a new row for newObject with its id as primary key and copies the other fields into
     * it; reached only from copyOrUpdate.
     */
    private static ItemFavoriteRealm copy(Realm realm, ItemFavoriteRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A second cache check covers objects added to the cache since copyOrUpdate looked.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemFavoriteRealm) cachedRealmObject;
        }

        // The id is supplied at creation, which is why the field copies below skip id: realmSet$id
        // on such a proxy throws instead of writing.
        ItemFavoriteRealm realmObject = realm.a(ItemFavoriteRealm.class, ((ItemFavoriteRealmRealmProxyInterface) newObject).realmGet$id(), Collections.<String>emptyList());
        // Cached before the fields are copied, so a store that refers back to this favorite
        // resolves to this row instead of a new one.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ItemFavoriteRealmRealmProxyInterface realmObjectSource = (ItemFavoriteRealmRealmProxyInterface) newObject;
        ItemFavoriteRealmRealmProxyInterface realmObjectCopy = (ItemFavoriteRealmRealmProxyInterface) realmObject;

        // String fields are copied in schema order through the new row's setters, which route null
        // to the row's null call.
        realmObjectCopy.realmSet$siteName(realmObjectSource.realmGet$siteName());
        realmObjectCopy.realmSet$warehouse(realmObjectSource.realmGet$warehouse());
        realmObjectCopy.realmSet$siteRegion(realmObjectSource.realmGet$siteRegion());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
        realmObjectCopy.realmSet$minPrice(realmObjectSource.realmGet$minPrice());
        realmObjectCopy.realmSet$maxPrice(realmObjectSource.realmGet$maxPrice());
        realmObjectCopy.realmSet$currency(realmObjectSource.realmGet$currency());
        realmObjectCopy.realmSet$currencySign(realmObjectSource.realmGet$currencySign());
        realmObjectCopy.realmSet$priceDynamics(realmObjectSource.realmGet$priceDynamics());
        realmObjectCopy.realmSet$timePriceChanged(realmObjectSource.realmGet$timePriceChanged());
        realmObjectCopy.realmSet$timeDynamicsChanged(realmObjectSource.realmGet$timeDynamicsChanged());

        // The store link is handled apart from plain fields because it may need its own copy into
        // the realm.
        ItemFavoriteStoreRealm storeObj = realmObjectSource.realmGet$store();
        if (storeObj == null) {
            realmObjectCopy.realmSet$store(null);
        } else {
            // A store already handled in this call chain is reused from the cache, so two
            // favorites pointing at one store share a single row.
            ItemFavoriteStoreRealm cachestore = (ItemFavoriteStoreRealm) cache.get(storeObj);
            if (cachestore != null) {
                realmObjectCopy.realmSet$store(cachestore);
            } else {
                // An uncached store is recursively copied or updated with the same update flag
                // this copy was called with.
                realmObjectCopy.realmSet$store(ItemFavoriteStoreRealmRealmProxy.copyOrUpdate(realm, storeObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$isPushEnabled(realmObjectSource.realmGet$isPushEnabled());
        realmObjectCopy.realmSet$isPriceLimitEnabled(realmObjectSource.realmGet$isPriceLimitEnabled());
        realmObjectCopy.realmSet$priceLimit(realmObjectSource.realmGet$priceLimit());
        realmObjectCopy.realmSet$priceLimitCurrency(realmObjectSource.realmGet$priceLimitCurrency());
        realmObjectCopy.realmSet$externalUrls(realmObjectSource.realmGet$externalUrls());
        realmObjectCopy.realmSet$shopModel(realmObjectSource.realmGet$shopModel());
        realmObjectCopy.realmSet$isHeader(realmObjectSource.realmGet$isHeader());
        realmObjectCopy.realmSet$headerText(realmObjectSource.realmGet$headerText());
        realmObjectCopy.realmSet$deleteProcess(realmObjectSource.realmGet$deleteProcess());
        realmObjectCopy.realmSet$timeCreated(realmObjectSource.realmGet$timeCreated());
        // The returned object is the new row-backed proxy, not newObject.
        return realmObject;
    }

    /**
     * Writes object into the table without building a proxy and returns its row index. A proxy
     * whose realm has the same h() as realm returns its current index with no write; otherwise the
     * row is found by id or created, then every non-key column is overwritten.
     */
    public static long insertOrUpdate(Realm realm, ItemFavoriteRealm object, Map<RealmModel,Long> cache) {
        // The three conditions are checked left to right, so the proxy state is only read once the
        // object is known to be a proxy.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).c().e != null
                && ((RealmObjectProxy)object).c().e.h().equals(realm.h())) {
            return ((RealmObjectProxy)object).c().c.c();
        }
        // Writes below go through the table's native pointer with static Table calls rather than
        // through a Row.
        Table table = realm.b(ItemFavoriteRealm.class);
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from the realm's column info for this class, so they match the table
        // actually open.
        ItemFavoriteRealmColumnInfo columnInfo = (ItemFavoriteRealmColumnInfo) realm.g_4.c(ItemFavoriteRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        Object primaryKeyValue = ((ItemFavoriteRealmRealmProxyInterface) object).realmGet$id();
        // A null id is searched with nativeFindFirstNull, a string id with nativeFindFirstString;
        // -1 is treated as no match.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // With no match, a new row is created with this id as key, so an existing id is
        // overwritten and a new id is inserted; the result is an upsert either way.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The row index is cached before the store is handled, so a store that leads back to this
        // object finds its index and doesn't insert it again.
        cache.put(object, rowIndex);
        // Each string column is read once from the object and written with nativeSetString, or
        // cleared with nativeSetNull when null; every column is written, so old values don't
        // survive.
        String realmGet$siteName = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$siteName();
        if (realmGet$siteName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.siteNameIndex, rowIndex, realmGet$siteName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.siteNameIndex, rowIndex, false);
        }
        String realmGet$warehouse = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$warehouse();
        if (realmGet$warehouse != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.warehouseIndex, rowIndex, realmGet$warehouse, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.warehouseIndex, rowIndex, false);
        }
        String realmGet$siteRegion = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$siteRegion();
        if (realmGet$siteRegion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.siteRegionIndex, rowIndex, realmGet$siteRegion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.siteRegionIndex, rowIndex, false);
        }
        String realmGet$name = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$imageUrl = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$minPrice = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$minPrice();
        if (realmGet$minPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minPriceIndex, rowIndex, realmGet$minPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minPriceIndex, rowIndex, false);
        }
        String realmGet$maxPrice = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$maxPrice();
        if (realmGet$maxPrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, realmGet$maxPrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, false);
        }
        String realmGet$currency = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$currency();
        if (realmGet$currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIndex, rowIndex, realmGet$currency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyIndex, rowIndex, false);
        }
        String realmGet$currencySign = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$currencySign();
        if (realmGet$currencySign != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencySignIndex, rowIndex, realmGet$currencySign, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencySignIndex, rowIndex, false);
        }
        // Double and boolean columns have no null case and are written straight from the getters.
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceDynamicsIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$priceDynamics(), false);
        String realmGet$timePriceChanged = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$timePriceChanged();
        if (realmGet$timePriceChanged != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timePriceChangedIndex, rowIndex, realmGet$timePriceChanged, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timePriceChangedIndex, rowIndex, false);
        }
        String realmGet$timeDynamicsChanged = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$timeDynamicsChanged();
        if (realmGet$timeDynamicsChanged != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeDynamicsChangedIndex, rowIndex, realmGet$timeDynamicsChanged, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeDynamicsChangedIndex, rowIndex, false);
        }

        // A null store removes the link with nativeNullifyLink; a non-null store is linked by row
        // index.
        ItemFavoriteStoreRealm storeObj = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$store();
        if (storeObj != null) {
            // The cache maps objects to row indexes, so a store already written in this call chain
            // is linked without being written again.
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = ItemFavoriteStoreRealmRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            // The link is set only after the store's row index is known, either from the cache or
            // from its own insertOrUpdate.
            Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPushEnabledIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$isPushEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPriceLimitEnabledIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$isPriceLimitEnabled(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceLimitIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$priceLimit(), false);
        String realmGet$priceLimitCurrency = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$priceLimitCurrency();
        if (realmGet$priceLimitCurrency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceLimitCurrencyIndex, rowIndex, realmGet$priceLimitCurrency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceLimitCurrencyIndex, rowIndex, false);
        }
        String realmGet$externalUrls = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$externalUrls();
        if (realmGet$externalUrls != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, realmGet$externalUrls, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, false);
        }
        String realmGet$shopModel = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$shopModel();
        if (realmGet$shopModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shopModelIndex, rowIndex, realmGet$shopModel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shopModelIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isHeaderIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$isHeader(), false);
        String realmGet$headerText = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$headerText();
        if (realmGet$headerText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerTextIndex, rowIndex, realmGet$headerText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.headerTextIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteProcessIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$deleteProcess(), false);
        String realmGet$timeCreated = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$timeCreated();
        if (realmGet$timeCreated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeCreatedIndex, rowIndex, realmGet$timeCreated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeCreatedIndex, rowIndex, false);
        }
        // The same row index is also in the cache under object, so callers and nested calls agree
        // on it.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It looks up the table, pointer and column info once for the
     * whole iterator, and it skips any object the cache already holds, so repeats in the input are
     * written only on their first occurrence.
     */
    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The iterator must yield ItemFavoriteRealm instances; each next() is cast, and a
        // different model type throws ClassCastException.
        Table table = realm.b(ItemFavoriteRealm.class);
        long tableNativePtr = table.getNativePtr();
        ItemFavoriteRealmColumnInfo columnInfo = (ItemFavoriteRealmColumnInfo) realm.g_4.c(ItemFavoriteRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        ItemFavoriteRealm object = null;
        while (objects.hasNext()) {
            object = (ItemFavoriteRealm) objects.next();
            // A cache hit skips the object entirely, whether it was cached earlier in this loop or
            // by a nested store write.
            if(!cache.containsKey(object)) {
                // Objects already in this realm are not rewritten; only their current row index is
                // recorded, and the loop moves to the next object.
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).c().e != null
                        && ((RealmObjectProxy)object).c().e.h().equals(realm.h())) {
                    cache.put(object, ((RealmObjectProxy)object).c().c.c());
                    continue;
                }
                // The lookup and row creation match insertOrUpdate: find by null or string id, and
                // create a row with that key on -1.
                long rowIndex;
                Object primaryKeyValue = ((ItemFavoriteRealmRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Caching before the writes gives a later duplicate or a back reference the same
                // row index.
                cache.put(object, rowIndex);
                String realmGet$siteName = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$siteName();
                if (realmGet$siteName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.siteNameIndex, rowIndex, realmGet$siteName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.siteNameIndex, rowIndex, false);
                }
                String realmGet$warehouse = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$warehouse();
                if (realmGet$warehouse != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.warehouseIndex, rowIndex, realmGet$warehouse, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.warehouseIndex, rowIndex, false);
                }
                String realmGet$siteRegion = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$siteRegion();
                if (realmGet$siteRegion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.siteRegionIndex, rowIndex, realmGet$siteRegion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.siteRegionIndex, rowIndex, false);
                }
                String realmGet$name = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$imageUrl = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
                }
                String realmGet$minPrice = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$minPrice();
                if (realmGet$minPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.minPriceIndex, rowIndex, realmGet$minPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.minPriceIndex, rowIndex, false);
                }
                String realmGet$maxPrice = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$maxPrice();
                if (realmGet$maxPrice != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, realmGet$maxPrice, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maxPriceIndex, rowIndex, false);
                }
                String realmGet$currency = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$currency();
                if (realmGet$currency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIndex, rowIndex, realmGet$currency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencyIndex, rowIndex, false);
                }
                String realmGet$currencySign = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$currencySign();
                if (realmGet$currencySign != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencySignIndex, rowIndex, realmGet$currencySign, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencySignIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.priceDynamicsIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$priceDynamics(), false);
                String realmGet$timePriceChanged = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$timePriceChanged();
                if (realmGet$timePriceChanged != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timePriceChangedIndex, rowIndex, realmGet$timePriceChanged, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timePriceChangedIndex, rowIndex, false);
                }
                String realmGet$timeDynamicsChanged = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$timeDynamicsChanged();
                if (realmGet$timeDynamicsChanged != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeDynamicsChangedIndex, rowIndex, realmGet$timeDynamicsChanged, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeDynamicsChangedIndex, rowIndex, false);
                }

                // The store link follows the same cache-then-recurse rule as in insertOrUpdate,
                // and a null store nullifies the link.
                ItemFavoriteStoreRealm storeObj = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$store();
                if (storeObj != null) {
                    Long cachestore = cache.get(storeObj);
                    if (cachestore == null) {
                        cachestore = ItemFavoriteStoreRealmRealmProxy.insertOrUpdate(realm, storeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPushEnabledIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$isPushEnabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPriceLimitEnabledIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$isPriceLimitEnabled(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.priceLimitIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$priceLimit(), false);
                String realmGet$priceLimitCurrency = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$priceLimitCurrency();
                if (realmGet$priceLimitCurrency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceLimitCurrencyIndex, rowIndex, realmGet$priceLimitCurrency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceLimitCurrencyIndex, rowIndex, false);
                }
                String realmGet$externalUrls = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$externalUrls();
                if (realmGet$externalUrls != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, realmGet$externalUrls, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalUrlsIndex, rowIndex, false);
                }
                String realmGet$shopModel = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$shopModel();
                if (realmGet$shopModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shopModelIndex, rowIndex, realmGet$shopModel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shopModelIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isHeaderIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$isHeader(), false);
                String realmGet$headerText = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$headerText();
                if (realmGet$headerText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headerTextIndex, rowIndex, realmGet$headerText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.headerTextIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteProcessIndex, rowIndex, ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$deleteProcess(), false);
                String realmGet$timeCreated = ((ItemFavoriteRealmRealmProxyInterface)object).realmGet$timeCreated();
                if (realmGet$timeCreated != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeCreatedIndex, rowIndex, realmGet$timeCreated, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeCreatedIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Overwrites the row-backed realmObject with every non-key field from newObject and returns
     * realmObject; id is left alone because both share it by construction in copyOrUpdate.
     */
    private static ItemFavoriteRealm update(Realm realm, ItemFavoriteRealm realmObject, ItemFavoriteRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ItemFavoriteRealmRealmProxyInterface realmObjectTarget = (ItemFavoriteRealmRealmProxyInterface) realmObject;
        ItemFavoriteRealmRealmProxyInterface realmObjectSource = (ItemFavoriteRealmRealmProxyInterface) newObject;
        // Fields are set through the target's setters, so null strings and primitives follow the
        // same paths as any other proxy write.
        realmObjectTarget.realmSet$siteName(realmObjectSource.realmGet$siteName());
        realmObjectTarget.realmSet$warehouse(realmObjectSource.realmGet$warehouse());
        realmObjectTarget.realmSet$siteRegion(realmObjectSource.realmGet$siteRegion());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$imageUrl(realmObjectSource.realmGet$imageUrl());
        realmObjectTarget.realmSet$minPrice(realmObjectSource.realmGet$minPrice());
        realmObjectTarget.realmSet$maxPrice(realmObjectSource.realmGet$maxPrice());
        realmObjectTarget.realmSet$currency(realmObjectSource.realmGet$currency());
        realmObjectTarget.realmSet$currencySign(realmObjectSource.realmGet$currencySign());
        realmObjectTarget.realmSet$priceDynamics(realmObjectSource.realmGet$priceDynamics());
        realmObjectTarget.realmSet$timePriceChanged(realmObjectSource.realmGet$timePriceChanged());
        realmObjectTarget.realmSet$timeDynamicsChanged(realmObjectSource.realmGet$timeDynamicsChanged());
        // A null store clears the link; otherwise the cached row object for that store is reused
        // when present.
        ItemFavoriteStoreRealm storeObj = realmObjectSource.realmGet$store();
        if (storeObj == null) {
            realmObjectTarget.realmSet$store(null);
        } else {
            ItemFavoriteStoreRealm cachestore = (ItemFavoriteStoreRealm) cache.get(storeObj);
            if (cachestore != null) {
                realmObjectTarget.realmSet$store(cachestore);
            } else {
                // Uncached stores are always copied or updated with true here, regardless of how
                // the outer call was made.
                realmObjectTarget.realmSet$store(ItemFavoriteStoreRealmRealmProxy.copyOrUpdate(realm, storeObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$isPushEnabled(realmObjectSource.realmGet$isPushEnabled());
        realmObjectTarget.realmSet$isPriceLimitEnabled(realmObjectSource.realmGet$isPriceLimitEnabled());
        realmObjectTarget.realmSet$priceLimit(realmObjectSource.realmGet$priceLimit());
        realmObjectTarget.realmSet$priceLimitCurrency(realmObjectSource.realmGet$priceLimitCurrency());
        realmObjectTarget.realmSet$externalUrls(realmObjectSource.realmGet$externalUrls());
        realmObjectTarget.realmSet$shopModel(realmObjectSource.realmGet$shopModel());
        realmObjectTarget.realmSet$isHeader(realmObjectSource.realmGet$isHeader());
        realmObjectTarget.realmSet$headerText(realmObjectSource.realmGet$headerText());
        realmObjectTarget.realmSet$deleteProcess(realmObjectSource.realmGet$deleteProcess());
        realmObjectTarget.realmSet$timeCreated(realmObjectSource.realmGet$timeCreated());
        return realmObject;
    }

    /**
     * Builds a one-line text view of all 24 fields in schema order. For id "7" and a null siteName
     * it starts "ItemFavoriteRealm = proxy[{id:7},{siteName:null},".
     */
    @Override
    public String toString() {
        // RealmObject.isValid is checked first, so an invalid object yields the fixed text and
        // none of the getters below run.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }

        // String getters are called twice each, once for the null test and once for the value, and
        // each call goes through the row.
        StringBuilder stringBuilder = new StringBuilder("ItemFavoriteRealm = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{siteName:");
        stringBuilder.append(realmGet$siteName() != null ? realmGet$siteName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{warehouse:");
        stringBuilder.append(realmGet$warehouse() != null ? realmGet$warehouse() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{siteRegion:");
        stringBuilder.append(realmGet$siteRegion() != null ? realmGet$siteRegion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minPrice:");
        stringBuilder.append(realmGet$minPrice() != null ? realmGet$minPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxPrice:");
        stringBuilder.append(realmGet$maxPrice() != null ? realmGet$maxPrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(realmGet$currency() != null ? realmGet$currency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencySign:");
        stringBuilder.append(realmGet$currencySign() != null ? realmGet$currencySign() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceDynamics:");
        stringBuilder.append(realmGet$priceDynamics());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timePriceChanged:");
        stringBuilder.append(realmGet$timePriceChanged() != null ? realmGet$timePriceChanged() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeDynamicsChanged:");
        stringBuilder.append(realmGet$timeDynamicsChanged() != null ? realmGet$timeDynamicsChanged() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        // The store appears only as its type name or "null"; its own fields aren't printed, which
        // keeps this text from following links.
        stringBuilder.append(realmGet$store() != null ? "ItemFavoriteStoreRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPushEnabled:");
        stringBuilder.append(realmGet$isPushEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPriceLimitEnabled:");
        stringBuilder.append(realmGet$isPriceLimitEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceLimit:");
        stringBuilder.append(realmGet$priceLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceLimitCurrency:");
        stringBuilder.append(realmGet$priceLimitCurrency() != null ? realmGet$priceLimitCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalUrls:");
        stringBuilder.append(realmGet$externalUrls() != null ? realmGet$externalUrls() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopModel:");
        stringBuilder.append(realmGet$shopModel() != null ? realmGet$shopModel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isHeader:");
        stringBuilder.append(realmGet$isHeader());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{headerText:");
        stringBuilder.append(realmGet$headerText() != null ? realmGet$headerText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleteProcess:");
        stringBuilder.append(realmGet$deleteProcess());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeCreated:");
        stringBuilder.append(realmGet$timeCreated() != null ? realmGet$timeCreated() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other helpers, such as copyOrUpdate and insertOrUpdate, access to the realm and row;
     * it returns null until b() has run.
     */
    @Override
    public final ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Hashes by realm h() value, table name and row index, matching what equals compares, so two
     * proxies for the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.h();
        String tableName = proxyState.c.b().d();
        long rowIndex = proxyState.c.c();

        // Standard 17/31 mix. With both names null and row index 5: 17 becomes 527, then 16337,
        // then 31*16337+5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the top 32 bits folds the long into an int: row index 4294967297 gives
        // 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same exact class, realm h() value, table name and
     * row index; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than instanceof, so a plain ItemFavoriteRealm with the
        // same fields is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ItemFavoriteRealmRealmProxy aItemFavoriteRealm = (ItemFavoriteRealmRealmProxy)o;

        String path = proxyState.e.h();
        String otherPath = aItemFavoriteRealm.proxyState.e.h();
        // Null paths are equal only to null, so a null h() matches another null and nothing else.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().d();
        String otherTableName = aItemFavoriteRealm.proxyState.c.b().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, after realm and table agree.
        if (proxyState.c.c() != aItemFavoriteRealm.proxyState.c.c()) return false;

        return true;
    }

    /**
     * The name is "class_" followed by the same class name used in the schema builder and
     * column-info lookup.
     */
    public static String getTableName() {
        return "class_ItemFavoriteRealm";
    }
}
