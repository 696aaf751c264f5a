/*
 * Holds one product in the favorites/history list as a Realm-stored record that can also be sent
 * through an Android Parcel. The shop, warehouse and external links are kept as JSON text in
 * String fields; the getters and setters for them parse that text with Gson on each call, and the
 * setters rebuild it so the other fields in the same JSON survive. Every public accessor reads or
 * writes through the realmGet$/realmSet$ methods rather than the fields directly. Display helpers
 * turn the stored values into a colored shop label, a title fallback, a score string and a
 * drawable choice.
 */
package io.dordabex.android.network.models.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.R;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.common.network.model.response.ProductLinks;
import io.dordabex.android.common.network.model.response.Warehouse;
import io.realm.ItemFavoriteHistoryRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ItemFavoriteHistoryRealm extends RealmObject implements Parcelable, ItemFavoriteHistoryRealmRealmProxyInterface {

    /**
     * Realm primary key, filled from the JSON key "productId", so saving a second object with the
     * same id targets the same stored row.
     */
    @PrimaryKey
    @SerializedName("productId")
    private String id;

    /**
     * Raw JSON of a ShopsModel, not the model itself; read and written only through the Gson-based
     * shop methods below.
     */
    @SerializedName("site")
    private String shopModel;

    @SerializedName("siteName")
    private String siteName;

    /**
     * Raw JSON of a Warehouse; the warehouse id and name accessors each parse this text and, when
     * setting, write it back whole.
     */
    @SerializedName("warehouse")
    private String warehouse;

    /**
     * Raw JSON of a ProductLinks holding the web URL, promotion URL, deep link and promotion deep
     * link.
     */
    @SerializedName("externalUrls")
    private String externalUrls;

    @SerializedName("siteRegion")
    private String siteRegion;

    @SerializedName("name")
    private String name;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("minPrice")
    private String minPrice;

    @SerializedName("maxPrice")
    private String maxPrice;

    @SerializedName("currency")
    private String currency;

    @SerializedName("currencySign")
    private String currencySign;

    @SerializedName("priceDynamics")
    private double priceDynamics;

    @SerializedName("store")
    private ItemFavoriteStoreRealm store;

    @SerializedName("lastSeen")
    private long lastSeen;

    /**
     * These constants hold the Java field names, which is the form Realm query field arguments
     * take, so they stay valid only while the field names match.
     */
    public static final String ID = "id";
    public static final String SITE_NAME = "siteName";
    public static final String SITE_REGION = "siteRegion";
    public static final String COLUMN_LAST_SEEN = "lastSeen";

    public ItemFavoriteHistoryRealm() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later value into the wrong field.
     */
    protected ItemFavoriteHistoryRealm(Parcel in) {
        realmSet$id(in.readString());
        realmSet$siteName(in.readString());
        realmSet$warehouse(in.readString());
        realmSet$siteRegion(in.readString());
        realmSet$name(in.readString());
        realmSet$imageUrl(in.readString());
        realmSet$minPrice(in.readString());
        realmSet$maxPrice(in.readString());
        realmSet$currency(in.readString());
        realmSet$currencySign(in.readString());
        realmSet$priceDynamics(in.readDouble());
        // The store is nested as its own Parcelable, so its class loader is passed for the
        // framework to rebuild it.
        realmSet$store(in.readParcelable(ItemFavoriteStoreRealm.class.getClassLoader()));
        realmSet$lastSeen(in.readLong());
        realmSet$externalUrls(in.readString());
        realmSet$shopModel(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$siteName());
        dest.writeString(realmGet$warehouse());
        dest.writeString(realmGet$siteRegion());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$imageUrl());
        dest.writeString(realmGet$minPrice());
        dest.writeString(realmGet$maxPrice());
        dest.writeString(realmGet$currency());
        dest.writeString(realmGet$currencySign());
        dest.writeDouble(realmGet$priceDynamics());
        dest.writeParcelable(realmGet$store(), flags);
        dest.writeLong(realmGet$lastSeen());
        dest.writeString(realmGet$externalUrls());
        dest.writeString(realmGet$shopModel());
    }

    /**
     * Parses the stored shop JSON with a fresh Gson; Gson returns null for a null JSON string, so
     * a missing shop gives null.
     */
    public ShopsModel getShopModel() {
        return new Gson().fromJson(realmGet$shopModel(), ShopsModel.class);
    }

    /**
     * Same as the no-argument form but reuses the caller's Gson instead of creating one per call.
     */
    public ShopsModel getShopModel(Gson gson) {
        return gson.fromJson(realmGet$shopModel(), ShopsModel.class);
    }

    public void setShopModel(ShopsModel model) {
        realmSet$shopModel(new Gson().toJson(model));
    }

    /**
     * Prefers the shop name from the parsed ShopsModel and falls back to siteName when the model
     * is absent or its name is null or empty, so the result can still be null if siteName is null.
     */
    public String getShopName(Gson gson) {
        ShopsModel shopsModel = gson.fromJson(realmGet$shopModel(), ShopsModel.class);
        if (shopsModel != null && !TextUtils.isEmpty(shopsModel.getShopName())) {
            return shopsModel.getShopName();
        } else {
            return realmGet$siteName();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getSiteName() {
        return realmGet$siteName();
    }

    public void setSiteName(String siteName) {
        realmSet$siteName(siteName);
    }

    /**
     * Returns null both when no warehouse JSON is stored and when it parses to null; otherwise the
     * id inside the parsed Warehouse.
     */
    public String getWarehouseId() {
        if (realmGet$warehouse() != null) {
            Log.d("ItemFavoriteRealm ", realmGet$warehouse());
            Warehouse warehouses = new Gson().fromJson(realmGet$warehouse(), Warehouse.class);
            return warehouses != null ? warehouses.getId() : null;
        }
        return null;
    }

    /**
     * Parses the current JSON first so an existing warehouse name is kept; with nothing stored a
     * new Warehouse is created, which means setting the id and then the name in either order
     * leaves both set.
     */
    public void setWarehouseId(String id) {
        Warehouse warehouse = new Gson().fromJson(realmGet$warehouse(), Warehouse.class);
        if (warehouse == null) {
            warehouse = new Warehouse();
        }
        warehouse.setId(id);
        realmSet$warehouse(new Gson().toJson(warehouse));
    }

    public String getWarehouseName() {
        if (realmGet$warehouse() != null) {
            Log.d("ItemFavoriteRealm ", realmGet$warehouse());
            Warehouse warehouses = new Gson().fromJson(realmGet$warehouse(), Warehouse.class);
            return warehouses != null ? warehouses.getName() : null;
        }
        return null;
    }

    public void setWarehouseName(String name) {
        Warehouse warehouse = new Gson().fromJson(realmGet$warehouse(), Warehouse.class);
        if (warehouse == null) {
            warehouse = new Warehouse();
        }
        warehouse.setName(name);
        realmSet$warehouse(new Gson().toJson(warehouse));
    }

    /**
     * Each link getter parses the whole externalUrls JSON again and returns null when it is
     * absent.
     */
    public String getWebUrl() {
        if (realmGet$externalUrls() != null) {
            ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            return links != null ? links.getWebUrl() : null;
        }
        return null;
    }

    /**
     * Each link setter reads the existing ProductLinks, changes one link and rewrites the JSON, so
     * the other three links already stored are preserved.
     */
    public void setWebUrl(String webUrl) {
        ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (links == null) {
            links = new ProductLinks();
        }
        links.setWebUrl(webUrl);
        realmSet$externalUrls(new Gson().toJson(links));
    }

    public String getWebUrlPromotion() {
        if (realmGet$externalUrls() != null) {
            ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            return links != null ? links.getWebUrlPromotion() : null;
        }
        return null;
    }

    public void setWebUrlPromotion(String webUrlPromotion) {
        ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (links == null) {
            links = new ProductLinks();
        }
        links.setWebUrlPromotion(webUrlPromotion);
        realmSet$externalUrls(new Gson().toJson(links));
    }

    public String getDeepLink() {
        if (realmGet$externalUrls() != null) {
            ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            return links != null ? links.getDeepLink() : null;
        }
        return null;
    }

    public void setDeepLink(String deepLink) {
        ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (links == null) {
            links = new ProductLinks();
        }
        links.setDeepLink(deepLink);
        realmSet$externalUrls(new Gson().toJson(links));
    }

    public String getDeepLinkPromotion() {
        if (realmGet$externalUrls() != null) {
            ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            return links != null ? links.getDeepLinkPromotion() : null;
        }
        return null;
    }

    public void setDeepLinkPromotion(String deepLinkPromotion) {
        ProductLinks links = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (links == null) {
            links = new ProductLinks();
        }
        links.setDeepLinkPromotion(deepLinkPromotion);
        realmSet$externalUrls(new Gson().toJson(links));
    }

    /**
     * Falls back to the fav_product_title resource formatted with the id when no name is stored.
     */
    public String getName(Context context) {
        return (realmGet$name() != null) ? realmGet$name() :
                context.getString(R.string.fav_product_title, getId());
    }

    /**
     * Builds the shop label shown with the item: the shop name, or widgetName when the caller
     * passes one, optionally followed by " · " and a store or warehouse name. For example, with
     * widgetName "Shop" and store name "Acme" the text is "Shop · Acme" (11 chars); chars 0–4 get
     * the primary color and 4–11, including the separator, the secondary color. The whole text
     * then gets the given absolute size.
     */
    public SpannableStringBuilder getShopName(Context context, int size, String widgetName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String shopName = getShopName(new Gson());

        if (shopName != null) {
            // The switch below still tests the resolved shop name, not widgetName, so a custom
            // label does not change which suffix is chosen.
            widgetName = widgetName != null ? widgetName : shopName;
            switch (shopName) {
                // Only this shop name takes the store name as its suffix; every other shop uses
                // the warehouse name.
                case "aliexpress":
                    if (getStore() != null && getStore().getName() != null) {
                        builder.append(String.format("%s \u00b7 %s", widgetName, getStore().getName()));
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, widgetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)), widgetName.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        builder.append(widgetName);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, widgetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                default:
                    // getWarehouseName parses the JSON on each call, so this branch parses it up
                    // to twice.
                    if (getWarehouseName() != null) {
                        builder.append(String.format("%s \u00b7 %s", widgetName, getWarehouseName()));
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, widgetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)), widgetName.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        builder.append(widgetName);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, widgetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
            }
        } else {
            // With no shop name at all, shows the store name, else the warehouse name, else an
            // empty string; for an empty string both spans cover a zero-length range.
            builder.append((getStore() != null && getStore().getName() != null) ?
                    getStore().getName() : (getWarehouseName() != null) ? getWarehouseName() : "");
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Applied after the color spans and over the final length, so it covers whichever branch
        // ran.
        builder.setSpan(new AbsoluteSizeSpan(size), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public String getMinPrice() {
        return realmGet$minPrice();
    }

    public void setMinPrice(String minPrice) {
        realmSet$minPrice(minPrice);
    }

    public String getMaxPrice() {
        return realmGet$maxPrice();
    }

    public void setMaxPrice(String maxPrice) {
        realmSet$maxPrice(maxPrice);
    }

    public String getCurrency() {
        return realmGet$currency();
    }

    public void setCurrency(String currency) {
        realmSet$currency(currency);
    }

    public String getCurrencySign() {
        return realmGet$currencySign();
    }

    public void setCurrencySign(String currencySign) {
        realmSet$currencySign(currencySign);
    }

    public double getPriceDynamics() {
        return realmGet$priceDynamics();
    }

    public void setPriceDynamics(double priceDynamics) {
        realmSet$priceDynamics(priceDynamics);
    }

    public ItemFavoriteStoreRealm getStore() {
        return realmGet$store();
    }

    public void setStore(ItemFavoriteStoreRealm store) {
        realmSet$store(store);
    }

    public long getLastSeen() {
        return realmGet$lastSeen();
    }

    public void setLastSeen(long lastSeen) {
        this.realmSet$lastSeen(lastSeen);
    }

    public String getSiteRegion() {
        return realmGet$siteRegion();
    }

    public void setSiteRegion(String siteRegion) {
        realmSet$siteRegion(siteRegion);
    }

    /**
     * Appends a percent sign to the store score, e.g. a score of 87 gives "87%"; without a store
     * or score it returns an em dash.
     */
    public String getProc() {
        return getStore() != null && getStore().getScore() != null ?
                getStore().getScore() + "%" : "—";
    }

    /**
     * "positive" maps to green and "neutral" to orange; any other non-null mood falls to red, and
     * only a missing store or mood gives gray.
     */
    public int getPercentDrawableId() {
        if (getStore() != null && getStore().getScoreMood() != null) {
            switch (getStore().getScoreMood()) {
                case "positive":
                    return R.drawable.background_favorites_circle_green;
                case "neutral":
                    return R.drawable.background_favorites_circle_orange;
                default:
                    return R.drawable.background_favorites_circle_red;
            }
        }

        return R.drawable.background_favorites_circle_gray;
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor so both read
     * paths share one field order.
     */
    public static final Creator<ItemFavoriteHistoryRealm> CREATOR = new Creator<ItemFavoriteHistoryRealm>() {
        @Override
        public ItemFavoriteHistoryRealm createFromParcel(Parcel in) {
            return new ItemFavoriteHistoryRealm(in);
        }

        @Override
        public ItemFavoriteHistoryRealm[] newArray(int size) {
            return new ItemFavoriteHistoryRealm[size];
        }
    };

    /**
     * The realmGet$/realmSet$ methods implement the Realm proxy interface as plain field access;
     * because all public accessors call these instead of touching the fields, a class overriding
     * them supplies the values for every getter and setter above.
     */
    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public String realmGet$currencySign() {
        return currencySign;
    }

    @Override
    public String realmGet$externalUrls() {
        return externalUrls;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public long realmGet$lastSeen() {
        return lastSeen;
    }

    @Override
    public String realmGet$maxPrice() {
        return maxPrice;
    }

    @Override
    public String realmGet$minPrice() {
        return minPrice;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public double realmGet$priceDynamics() {
        return priceDynamics;
    }

    @Override
    public String realmGet$shopModel() {
        return shopModel;
    }

    @Override
    public String realmGet$siteName() {
        return siteName;
    }

    @Override
    public String realmGet$siteRegion() {
        return siteRegion;
    }

    /**
     * Returns the nested store object that getShopName, getProc and getPercentDrawableId all check
     * for null before use.
     */
    @Override
    public ItemFavoriteStoreRealm realmGet$store() {
        return store;
    }

    @Override
    public String realmGet$warehouse() {
        return warehouse;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public void realmSet$currencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    @Override
    public void realmSet$externalUrls(String externalUrls) {
        this.externalUrls = externalUrls;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$lastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    @Override
    public void realmSet$maxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    @Override
    public void realmSet$minPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$priceDynamics(double priceDynamics) {
        this.priceDynamics = priceDynamics;
    }

    /**
     * Stores the shop JSON string unparsed; setShopModel is the path that serializes a ShopsModel
     * into it.
     */
    @Override
    public void realmSet$shopModel(String shopModel) {
        this.shopModel = shopModel;
    }

    @Override
    public void realmSet$siteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    public void realmSet$siteRegion(String siteRegion) {
        this.siteRegion = siteRegion;
    }

    @Override
    public void realmSet$store(ItemFavoriteStoreRealm store) {
        this.store = store;
    }

    /**
     * Stores the warehouse JSON string as given, with no check that it parses as a Warehouse.
     */
    @Override
    public void realmSet$warehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
