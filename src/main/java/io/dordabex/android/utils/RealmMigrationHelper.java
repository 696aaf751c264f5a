/*
 * Upgrades the on-device Realm schema step by step, starting from the stored version. migrate
 * switches on the old version, and each case falls through to the next. A version-0 database
 * therefore runs steps 0, 1 and 2 in order, while a version-2 database runs only step 2. Step 0
 * creates the shop and warehouse tables and links a warehouse to favorites and to history. Step 1
 * replaces that link with a JSON string, using paired static helpers that share a map. Step 2 adds
 * time fields to favorites.
 */
package io.dordabex.android.utils;

import com.google.gson.Gson;

import io.dordabex.android.common.network.model.response.Warehouse;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;

import java.util.HashMap;
import java.util.Map;

public final class RealmMigrationHelper implements RealmMigration {

    @Override
    public final void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {

        final RealmSchema schema = realm.getSchema();
        // Cases have no break, so each step falls into the next and every later step also runs; a
        // new step belongs as a case after the last one.
        switch ((int) oldVersion) {
            case 0: {
                // Table names come from the model classes' simple names, so renaming one of those
                // classes changes the table this migration targets.
                schema.create(ShopsModel.class.getSimpleName())
                        .addField("shopName", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("resourceName", String.class, FieldAttribute.REQUIRED)
                        .addField("isShopCheck", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("timeShopAdded", Long.class, FieldAttribute.REQUIRED)
                        .addField("link", String.class, FieldAttribute.REQUIRED)
                        .addField("partnerLink", String.class)
                        .addField("deepLink", String.class)
                        .addField("webLink", String.class)
                        .addField("shopColor", String.class);

                // The warehouse schema is kept in a variable because both favorite tables link to
                // it below.
                RealmObjectSchema warehouseRealmModel = schema
                        .create(Warehouse.class.getSimpleName())
                        .addField("id", String.class)
                        .addField("name", String.class);

                RealmObjectSchema itemFavoriteRealm = schema
                        .get(ItemFavoriteRealm.class.getSimpleName());
                // The hasField guard skips a table that already has siteName, so the fields are
                // never added twice; a missing table (null) is skipped as well.
                if (itemFavoriteRealm != null && !itemFavoriteRealm.hasField("siteName")) {
                    // transform runs the setter on every existing row, so old favorites get a
                    // fixed siteName while siteRegion and warehouse stay null.
                    itemFavoriteRealm
                            .addField("siteName", String.class)
                            .addField("siteRegion", String.class)
                            .addRealmObjectField("warehouse", warehouseRealmModel)
                            .transform(RealmMigrationHelper::setFavoriteSiteName);
                }

                RealmObjectSchema itemFavoriteHistoryRealm = schema
                        .get(ItemFavoriteHistoryRealm.class.getSimpleName());
                if (itemFavoriteHistoryRealm != null && !itemFavoriteHistoryRealm.hasField("siteName")) {

                    itemFavoriteHistoryRealm
                            .addField("siteName", String.class)
                            .addField("siteRegion", String.class)
                            .addRealmObjectField("warehouse", warehouseRealmModel)
                            .transform(RealmMigrationHelper::setHistorySiteName);
                }
            }
            // Step 1 moves shops to new string fields and turns each item's warehouse link into
            // JSON text.
            case 1: {
                // ShopModel
                RealmObjectSchema shopModelRealm = schema.get(ShopsModel.class.getSimpleName());
                if (shopModelRealm != null) {
                    // Five old shop fields are dropped and four string fields are added; existing
                    // shops get null in the new fields.
                    shopModelRealm.removeField("deepLink");
                    shopModelRealm.removeField("webLink");
                    shopModelRealm.removeField("link");
                    shopModelRealm.removeField("partnerLink");
                    shopModelRealm.removeField("resourceName");

                    shopModelRealm.addField("externalUrls", String.class);
                    shopModelRealm.addField("shopId", String.class);
                    shopModelRealm.addField("imageUrl", String.class);
                    shopModelRealm.addField("packageName", String.class);
                }

                String warehouseRealm = Warehouse.class.getSimpleName();
                // The warehouse conversion runs only when the Warehouse table exists, as it does
                // after step 0.
                if (schema.contains(warehouseRealm)) {

                    RealmObjectSchema itemFavoriteRealmModel = schema.get(ItemFavoriteRealm.class.getSimpleName());

                    // Maps an item id to its warehouse. The collect transform fills it and the
                    // restore transform reads it, because the old link field is gone once
                    // removeField runs.
                    Map<String, Warehouse> warehousesMap = new HashMap<>();

                    // Order matters here: collect must run before removeField deletes the link,
                    // and the new string field must exist before restore writes to it. For
                    // example, an item with id "A" linked to a warehouse with id "1" ends with
                    // warehouse holding the JSON of a Warehouse built from that id and name.
                    if (itemFavoriteRealmModel != null) {
                        // The warehouse object link is replaced by its JSON form
                        itemFavoriteRealmModel
                                .addField("externalUrls", String.class)
                                .transform(obj -> collectFavoriteWarehouses(warehousesMap, obj))
                                .removeField("warehouse")
                                .addField("warehouse", String.class)
                                .transform(obj -> restoreFavoriteWarehouse(warehousesMap, obj))
                        ;

                        // shopModel is added only when the shop table exists; it stays null on
                        // existing rows.
                        if (shopModelRealm != null) {
                            itemFavoriteRealmModel.addField("shopModel", String.class);
                        }
                    }

                    RealmObjectSchema itemFavoriteHistoryRealmModel = schema.get(ItemFavoriteHistoryRealm.class.getSimpleName());
                    // Cleared before the history pass, so warehouses keyed by favorite ids are not
                    // written into history rows that share an id.
                    warehousesMap.clear();
                    if (itemFavoriteHistoryRealmModel != null) {
                        itemFavoriteHistoryRealmModel
                                .addField("externalUrls", String.class)
                                .transform(obj -> collectHistoryWarehouses(warehousesMap, obj))
                                .removeField("warehouse")
                                .addField("warehouse", String.class)
                                .transform(obj -> restoreHistoryWarehouse(warehousesMap, obj));

                        if (shopModelRealm != null) {
                            itemFavoriteHistoryRealmModel.addField("shopModel", String.class);
                        }
                    }

                    // The Warehouse table is removed last, once no field links to it any more.
                    schema.remove(Warehouse.class.getSimpleName());
                }
            }
            // Step 2 adds two string time fields to favorites only; history rows are untouched,
            // and existing favorites get null.
            case 2:
                RealmObjectSchema itemFavoriteRealm = schema
                        .get(ItemFavoriteRealm.class.getSimpleName());
                if (itemFavoriteRealm != null && !itemFavoriteRealm.hasField("timeCreated")) {
                    itemFavoriteRealm
                            .addField("timeCreated", String.class)
                            .addField("timeDynamicsChanged", String.class);
                }
        }
    }

    private static void setFavoriteSiteName(final DynamicRealmObject obj) {
        // Every pre-existing favorite gets the same fixed site name as a default for rows created
        // before the field existed.
        obj.setString("siteName", "aliexpress");
    }

    private static void setHistorySiteName(final DynamicRealmObject obj) {
        obj.setString("siteName", "aliexpress");
    }

    /**
     * Copies a linked warehouse's id and name into a plain Warehouse keyed by the item's id. A row
     * without a link adds nothing, and a later row with the same id replaces the earlier entry.
     */
    private static void collectFavoriteWarehouses(Map<String, Warehouse> map, final DynamicRealmObject obj) {
        if (obj.get("warehouse") != null) {
            DynamicRealmObject warehouseRealmModel = (DynamicRealmObject) obj.get("warehouse");
            Warehouse realmModel = new Warehouse(
                    warehouseRealmModel.getString("id"),
                    warehouseRealmModel.getString("name"));
            map.put(obj.getString("id"), realmModel);
        }
    }

    private static void restoreFavoriteWarehouse(Map<String, Warehouse> map, final DynamicRealmObject obj) {
        // Finds the entry with a linear scan over the map; a row with no entry keeps warehouse
        // null. A new Gson instance is created for each match.
        String itemId = obj.get("id");
        for (Map.Entry<String, Warehouse> entry : map.entrySet()) {
            if (entry.getKey().equals(itemId)) {
                obj.set("warehouse", (Object) new Gson().toJson(entry.getValue()));
                return;
            }
        }
    }

    /**
     * Does the same as the favorite version, but for history rows.
     */
    private static void collectHistoryWarehouses(Map<String, Warehouse> map, final DynamicRealmObject obj) {
        if (obj.get("warehouse") != null) {
            DynamicRealmObject warehouseRealmModel = (DynamicRealmObject) obj.get("warehouse");
            Warehouse realmModel = new Warehouse(
                    warehouseRealmModel.getString("id"),
                    warehouseRealmModel.getString("name"));
            map.put(obj.getString("id"), realmModel);
        }
    }

    private static void restoreHistoryWarehouse(Map<String, Warehouse> map, final DynamicRealmObject obj) {
        String itemId = obj.get("id");
        for (Map.Entry<String, Warehouse> entry : map.entrySet()) {
            if (entry.getKey().equals(itemId)) {
                obj.set("warehouse", (Object) new Gson().toJson(entry.getValue()));
                return;
            }
        }
    }
}
