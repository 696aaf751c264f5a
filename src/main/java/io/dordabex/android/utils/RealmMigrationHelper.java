package io.dordabex.android.utils;

import com.google.gson.Gson;

import io.dordabex.android.common.network.model.response.Warehouse;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.realm.FieldAttribute;
import io.realm.ab;
import io.realm.ag;
import io.realm.aj;
import io.realm.f;
import io.realm.g;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public final class RealmMigrationHelper implements ab {

    @Override
    public final void a(final f realm, long oldVersion) {

        final aj schema = realm.g;
        // Cases deliberately fall through, so a database at version 0 runs every step up to the
        // latest schema, and one at version 1 runs steps 1 and 2.
        switch ((int) oldVersion) {
            case 0: {
                schema.b(ShopsModel.class.getSimpleName())
                        .a("shopName", String.class, FieldAttribute.PRIMARY_KEY)
                        .a("resourceName", String.class, FieldAttribute.REQUIRED)
                        .a("isShopCheck", Boolean.class, FieldAttribute.REQUIRED)
                        .a("timeShopAdded", Long.class, FieldAttribute.REQUIRED)
                        .a("link", String.class, FieldAttribute.REQUIRED)
                        .a("partnerLink", String.class)
                        .a("deepLink", String.class)
                        .a("webLink", String.class)
                        .a("shopColor", String.class);

                ag warehouseRealmModel = schema
                        .b(Warehouse.class.getSimpleName())
                        .a("id", String.class)
                        .a("name", String.class);

                ag itemFavoriteRealm = schema
                        .a(ItemFavoriteRealm.class.getSimpleName());
                // The "siteName" check keeps this step from failing when the field already exists,
                // so the migration can be rerun on a partly migrated schema.
                if (itemFavoriteRealm != null && !itemFavoriteRealm.b("siteName")) {
                    itemFavoriteRealm
                            .a("siteName", String.class)
                            .a("siteRegion", String.class)
                            .a("warehouse", warehouseRealmModel)
                            .a(RealmMigrationHelper::setFavoriteSiteName);
                }

                ag itemFavoriteHistoryRealm = schema
                        .a(ItemFavoriteHistoryRealm.class.getSimpleName());
                if (itemFavoriteHistoryRealm != null && !itemFavoriteHistoryRealm.b("siteName")) {

                    itemFavoriteHistoryRealm
                            .a("siteName", String.class)
                            .a("siteRegion", String.class)
                            .a("warehouse", warehouseRealmModel)
                            .a(RealmMigrationHelper::setHistorySiteName);
                }
            }
            case 1: {
                // ShopModel
                ag shopModelRealm = schema.a(ShopsModel.class.getSimpleName());
                if (shopModelRealm != null) {
                    shopModelRealm.a("deepLink");
                    shopModelRealm.a("webLink");
                    shopModelRealm.a("link");
                    shopModelRealm.a("partnerLink");
                    shopModelRealm.a("resourceName");

                    shopModelRealm.a("externalUrls", String.class);
                    shopModelRealm.a("shopId", String.class);
                    shopModelRealm.a("imageUrl", String.class);
                    shopModelRealm.a("packageName", String.class);
                }

                String warehouseRealm = Warehouse.class.getSimpleName();
                // Warehouse links are only rewritten when the Warehouse table exists; otherwise
                // there is nothing to convert and the table removal below is skipped too.
                if (schema.e.e.hasTable(Table.d(warehouseRealm))) {

                    ag itemFavoriteRealmModel = schema.a(ItemFavoriteRealm.class.getSimpleName());

                    Map<String, Warehouse> warehousesMap = new HashMap<>();

                    // Order matters: warehouses must be read into the map before the link field is
                    // removed, then written back as JSON into the new string field of the same
                    // name.
                    if (itemFavoriteRealmModel != null) {
                        // The warehouse object link is replaced by its JSON form
                        itemFavoriteRealmModel
                                .a("externalUrls", String.class)
                                .a(obj -> collectFavoriteWarehouses(warehousesMap, obj))
                                .a("warehouse")
                                .a("warehouse", String.class)
                                .a(obj -> restoreFavoriteWarehouse(warehousesMap, obj))
                        ;

                        if (shopModelRealm != null) {
                            itemFavoriteRealmModel.a("shopModel", String.class);
                        }
                    }

                    ag itemFavoriteHistoryRealmModel = schema.a(ItemFavoriteHistoryRealm.class.getSimpleName());
                    // The map is cleared so history rows cannot pick up favorites' warehouses when
                    // both share an id.
                    warehousesMap.clear();
                    if (itemFavoriteHistoryRealmModel != null) {
                        itemFavoriteHistoryRealmModel
                                .a("externalUrls", String.class)
                                .a(obj -> collectHistoryWarehouses(warehousesMap, obj))
                                .a("warehouse")
                                .a("warehouse", String.class)
                                .a(obj -> restoreHistoryWarehouse(warehousesMap, obj));

                        if (shopModelRealm != null) {
                            itemFavoriteHistoryRealmModel.a("shopModel", String.class);
                        }
                    }

                    // The Warehouse class is removed only after both item tables have stopped
                    // linking to it.
                    schema.c(Warehouse.class.getSimpleName());
                }
            }
            case 2:
                ag itemFavoriteRealm = schema
                        .a(ItemFavoriteRealm.class.getSimpleName());
                // The "timeCreated" check keeps this step from failing when the fields already
                // exist.
                if (itemFavoriteRealm != null && !itemFavoriteRealm.b("timeCreated")) {
                    itemFavoriteRealm
                            .a("timeCreated", String.class)
                            .a("timeDynamicsChanged", String.class);
                }
        }
    }

    private static void setFavoriteSiteName(final g obj) {
        obj.a("siteName", "aliexpress");
    }

    private static void setHistorySiteName(final g obj) {
        obj.a("siteName", "aliexpress");
    }

    /**
     * This stores each item's linked warehouse under the item id; items without a warehouse are
     * skipped, and a repeated id keeps the last warehouse read.
     */
    private static void collectFavoriteWarehouses(Map<String, Warehouse> map, final g obj) {
        if (obj.a("warehouse") != null) {
            g warehouseRealmModel = (g) obj.a("warehouse");
            Warehouse realmModel = new Warehouse(
                    warehouseRealmModel.b("id"),
                    warehouseRealmModel.b("name"));
            map.put(obj.b("id"), realmModel);
        }
    }

    /**
     * This writes the collected warehouse back as Gson JSON; an item with no entry keeps a null
     * warehouse.
     */
    private static void restoreFavoriteWarehouse(Map<String, Warehouse> map, final g obj) {
        String itemId = obj.a("id");
        for (Map.Entry<String, Warehouse> entry : map.entrySet()) {
            if (entry.getKey().equals(itemId)) {
                obj.a("warehouse", (Object) new Gson().toJson(entry.getValue()));
                return;
            }
        }
    }

    private static void collectHistoryWarehouses(Map<String, Warehouse> map, final g obj) {
        if (obj.a("warehouse") != null) {
            g warehouseRealmModel = (g) obj.a("warehouse");
            Warehouse realmModel = new Warehouse(
                    warehouseRealmModel.b("id"),
                    warehouseRealmModel.b("name"));
            map.put(obj.b("id"), realmModel);
        }
    }

    private static void restoreHistoryWarehouse(Map<String, Warehouse> map, final g obj) {
        String itemId = obj.a("id");
        for (Map.Entry<String, Warehouse> entry : map.entrySet()) {
            if (entry.getKey().equals(itemId)) {
                obj.a("warehouse", (Object) new Gson().toJson(entry.getValue()));
                return;
            }
        }
    }
}
