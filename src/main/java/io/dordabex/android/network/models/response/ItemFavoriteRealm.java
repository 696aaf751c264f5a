/*
 * Holds one favorited product as a Realm record that Gson can fill from JSON and Android can pass
 * between components as a Parcelable. Prices, times and flags sit in plain fields. Shop, warehouse
 * and external links are stored as JSON strings and decoded with Gson on every read. Their setters
 * decode the blob, change one value and re-encode it, so the other values in that blob are kept.
 * Display helpers build styled text for shop names and prices and pick a colored circle drawable
 * from the store's score mood. The same class also serves as a list section header through the
 * header text and flag.
 */
package io.dordabex.android.network.models.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.R;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.common.network.model.response.ProductLinks;
import io.dordabex.android.common.network.model.response.Warehouse;
import io.dordabex.android.common.utils.format.NumberFormatter;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemFavoriteRealm extends RealmObject implements Parcelable {

    /**
     * ID names the Java field "id", not its JSON key, which is "productId"; the other constants
     * are also used as the JSON keys of their fields.
     */
    public final static String ID = "id";
    public final static String SITE_NAME = "siteName";
    public final static String SITE_REGION = "siteRegion";
    public static final String TIME_DYNAMICS_CHANGED = "timeDynamicsChanged";
    public static final String TIME_CREATE = "timeCreated";

    @SerializedName(SITE_NAME)
    private String siteName;
    @SerializedName(SITE_REGION)
    private String siteRegion;
    @SerializedName("store")
    private ItemFavoriteStoreRealm store;
    /**
     * Holds a ShopsModel encoded as a JSON string, read from the "site" key; the getShop* methods
     * and getShopModel decode it.
     */
    @SerializedName("site")
    private String shopModel;
    @SerializedName("timePriceChanged")
    private String timePriceChanged;
    @SerializedName(TIME_DYNAMICS_CHANGED)
    private String timeDynamicsChanged;
    @SerializedName(TIME_CREATE)
    private String timeCreated;

    /**
     * JSON string of a ProductLinks object; it is read and written only through the web URL and
     * deep link accessors below.
     */
    @SerializedName("externalUrls")
    private String externalUrls;
    /**
     * JSON string of a Warehouse object; it is read and written only through the warehouse id and
     * name accessors.
     */
    @SerializedName("warehouse")
    private String warehouse;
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

    @SerializedName("priceLimitCurrency")
    private String priceLimitCurrency;
    @SerializedName("priceLimit")
    private double priceLimit;
    @SerializedName("isPriceLimitEnabled")
    private boolean isPriceLimitEnabled;
    @SerializedName("isPushEnabled")
    private boolean isPushEnabled;

    /**
     * Has no serialized name and is carried only in the parcel.
     */
    private boolean deleteProcess;

    /**
     * Realm primary key, so a second record with the same product id refers to the same stored
     * row.
     */
    @PrimaryKey
    @SerializedName("productId")
    private String id;
    private String headerText;
    private boolean isHeader;

    /**
     * Realm and the CREATOR both need a constructor; the no-argument one leaves every field at its
     * default.
     */
    public ItemFavoriteRealm() {
    }

    /**
     * Builds a section header row rather than a product; all rows made this way get the same fixed
     * id value.
     */
    public ItemFavoriteRealm(String headerText, boolean isHeader) {
        setHeaderText(headerText);
        setIsHeader(isHeader);
        setId("-1-header");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read. Booleans come back from a single byte,
     * where any nonzero value means true.
     */
    protected ItemFavoriteRealm(Parcel in) {
        setId(in.readString());

        setSiteName(in.readString());
        setWarehouse(in.readString());
        setSiteRegion(in.readString());
        setName(in.readString());
        setImageUrl(in.readString());
        setMinPrice(in.readString());
        setMaxPrice(in.readString());
        setCurrency(in.readString());
        setCurrencySign(in.readString());
        setPriceDynamics(in.readDouble());
        setTimePriceChanged(in.readString());
        setTimeDynamicsChanged(in.readString());

        setStore((ItemFavoriteStoreRealm) in.readParcelable(ItemFavoriteStoreRealm.class.getClassLoader()));

        setPushEnabled(in.readByte() != 0);
        setPriceLimitEnabled(in.readByte() != 0);
        setPriceLimit(in.readDouble());
        setPriceLimitCurrency(in.readString());

        setExternalUrls(in.readString());
        this.shopModel = in.readString();

        setHeader(in.readByte() != 0);
        setHeaderText(in.readString());
        setDeleteProcess(in.readByte() != 0);
        setTimeCreated(in.readString());
    }

    public String getTimeDynamicsChanged() {
        return this.timeDynamicsChanged;
    }

    public void setTimeDynamicsChanged(String timeDynamicsChanged) {
        this.timeDynamicsChanged = timeDynamicsChanged;
    }

    /**
     * Decodes the shop blob with the caller's Gson and falls back to siteName when the blob is
     * null or has no shop id. Gson returns null for a null JSON string, so a record with no shop
     * data takes the fallback.
     */
    public String getShopId(Gson gson) {
        ShopsModel shopsModel = gson.fromJson(shopModel, ShopsModel.class);
        if (shopsModel != null && !TextUtils.isEmpty(shopsModel.getShopId())) {
            return shopsModel.getShopId();
        } else {
            return getSiteName();
        }
    }

    /**
     * Works like getShopId but for the shop name: it returns the decoded name when present and
     * siteName otherwise.
     */
    public String getShopName(Gson gson) {
        ShopsModel shopsModel = gson.fromJson(shopModel, ShopsModel.class);
        if (shopsModel != null && !TextUtils.isEmpty(shopsModel.getShopName())) {
            return shopsModel.getShopName();
        } else {
            return getSiteName();
        }
    }

    public String getTimeCreated() {
        return this.timeCreated;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    /**
     * Builds a new Gson on each call; the overload below reuses one supplied by the caller.
     */
    public ShopsModel getShopModel() {
        Gson gson = new Gson();
        return gson.fromJson(shopModel, ShopsModel.class);
    }

    /**
     * Stores the model as JSON, so later changes to the passed object are not seen unless this is
     * called again.
     */
    public void setShopModel(ShopsModel shopsModel) {
        Gson gson = new Gson();
        this.shopModel = gson.toJson(shopsModel);
    }

    public ShopsModel getShopModel(Gson gson) {
        return gson.fromJson(shopModel, ShopsModel.class);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Returns null both when no warehouse blob is stored and when it decodes to null; otherwise it
     * returns the id field of the decoded Warehouse.
     */
    public String getWarehouseId() {
        if (getWarehouse() != null) {
            Gson gson = new Gson();
            Warehouse warehouse = gson.fromJson(getWarehouse(), Warehouse.class);
            if (warehouse != null)
                return warehouse.getId();
            else return null;
        } else {
            return null;
        }
    }

    /**
     * Ignores null or empty ids, so this setter cannot clear a stored id. A missing blob becomes a
     * fresh Warehouse, so an existing warehouse name survives the id update.
     */
    public void setWarehouseId(String id) {
        if (TextUtils.isEmpty(id)) return;
        Gson gson = new Gson();
        Warehouse warehouse = gson.fromJson(getWarehouse(), Warehouse.class);
        if (warehouse == null) {
            warehouse = new Warehouse();
        }
        warehouse.setId(id);

        setWarehouse(gson.toJson(warehouse));
    }

    public String getWarehouseName() {
        if (getWarehouse() != null) {
            Gson gson = new Gson();
            Warehouse warehouse = gson.fromJson(getWarehouse(), Warehouse.class);
            if (warehouse != null)
                return warehouse.getName();
            else return null;
        } else {
            return null;
        }
    }

    /**
     * Same read-modify-write as setWarehouseId but for the name; an empty name leaves the stored
     * blob unchanged.
     */
    public void setWarehouseName(String name) {
        if (TextUtils.isEmpty(name)) return;
        Gson gson = new Gson();
        Warehouse warehouse = gson.fromJson(getWarehouse(), Warehouse.class);
        if (warehouse == null) {
            warehouse = new Warehouse();
        }
        warehouse.setName(name);

        setWarehouse(gson.toJson(warehouse));
    }

    private String getWarehouse() {
        return this.warehouse;
    }

    private void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * The link getters share one pattern: a null blob or a null decode yields null, otherwise the
     * matching ProductLinks field is returned.
     */
    public String getWebUrl() {
        if (getExternalUrls() != null) {
            Gson gson = new Gson();
            ProductLinks productLinks;
            productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);

            if (productLinks != null)
                return productLinks.getWebUrl();
            else return null;
        } else {
            return null;
        }
    }

    /**
     * Unlike the warehouse setters there is no empty check, so passing null clears only this link
     * and keeps the others in the blob.
     */
    public void setWebUrl(String webUrl) {
        Gson gson = new Gson();
        ProductLinks productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);
        if (productLinks == null) {
            productLinks = new ProductLinks();
        }
        productLinks.setWebUrl(webUrl);

        setExternalUrls(gson.toJson(productLinks));
    }

    public String getWebUrlPromotion() {
        if (getExternalUrls() != null) {
            Gson gson = new Gson();

            ProductLinks productLinks;
            productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);

            if (productLinks != null)
                return productLinks.getWebUrlPromotion();
            else return null;
        } else {
            return null;
        }
    }

    public void setWebUrlPromotion(String webUrlPromotion) {
        Gson gson = new Gson();
        ProductLinks productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);
        if (productLinks == null) {
            productLinks = new ProductLinks();
        }
        productLinks.setWebUrlPromotion(webUrlPromotion);

        setExternalUrls(gson.toJson(productLinks));
    }

    public String getDeepLink() {
        if (getExternalUrls() != null) {
            Gson gson = new Gson();

            ProductLinks productLinks;
            productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);

            if (productLinks != null)
                return productLinks.getDeepLink();
            else return null;
        } else {
            return null;
        }
    }

    public void setDeepLink(String deepLink) {
        Gson gson = new Gson();
        ProductLinks productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);
        if (productLinks == null) {
            productLinks = new ProductLinks();
        }
        productLinks.setDeepLink(deepLink);

        setExternalUrls(gson.toJson(productLinks));
    }

    public String getDeepLinkPromotion() {
        if (getExternalUrls() != null) {
            Gson gson = new Gson();

            ProductLinks productLinks;
            productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);

            if (productLinks != null)
                return productLinks.getDeepLinkPromotion();
            else return null;
        } else {
            return null;
        }
    }

    public void setDeepLinkPromotion(String deepLinkPromotion) {
        Gson gson = new Gson();
        ProductLinks productLinks = gson.fromJson(getExternalUrls(), ProductLinks.class);
        if (productLinks == null) {
            productLinks = new ProductLinks();
        }
        productLinks.setDeepLinkPromotion(deepLinkPromotion);
        setExternalUrls(gson.toJson(productLinks));
    }

    private String getExternalUrls() {
        return this.externalUrls;
    }

    private void setExternalUrls(String externalUrls) {
        this.externalUrls = externalUrls;
    }

    /**
     * Falls back to a localized title built from the product id when no name is stored.
     */
    public String getName(Context context) {
        if (getName() != null)
            return getName();
        else
            return context.getString(R.string.fav_product_title, getId());
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMinPrice() {
        return this.minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return this.maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * An empty or null sign reads as "$". writeToParcel writes the raw field, so an empty sign
     * stays empty after a parcel round trip.
     */
    public String getCurrencySign() {
        return TextUtils.isEmpty(this.currencySign) ? "$" : this.currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public double getPriceDynamics() {
        return this.priceDynamics;
    }

    public void setPriceDynamics(double priceDynamics) {
        this.priceDynamics = priceDynamics;
    }

    public String getTimePriceChanged() {
        return this.timePriceChanged;
    }

    public void setTimePriceChanged(String timePriceChanged) {
        this.timePriceChanged = timePriceChanged;
    }

    public ItemFavoriteStoreRealm getStore() {
        return this.store;
    }

    public void setStore(ItemFavoriteStoreRealm store) {
        this.store = store;
    }

    public boolean isPushEnabled() {
        return this.isPushEnabled;
    }

    public void setPushEnabled(boolean isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

    private String getName() {
        return this.name;
    }

    public boolean getIsHeader() {
        return this.isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeaderText() {
        return this.headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds "shopName · detail" with the shop part in the primary color and the rest in the
     * secondary color. The detail is the store name for the one special-cased shop and the
     * warehouse name for any other shop. For example, "Foo" with detail "Bar" gives "Foo · Bar",
     * primary over 0..3 and secondary over 3..9. A non-null shopName argument changes only the
     * shown text; the branch is still chosen by the resolved value.
     */
    public SpannableStringBuilder getUiShopName(Context context, int pixel, String shopName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Takes the value from getShopName, so it is null only when both the decoded shop name and
        // siteName are missing.
        String shopId = getShopName(new Gson());
        if (shopId != null) {
            if (shopName == null) shopName = shopId;
            switch (shopId) {
                case "aliexpress":
                    if (getStore() != null && getStore().getName() != null) {
                        builder.append(String.format("%s \u00b7 %s", shopName, getStore().getName()));
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, shopName.length(), 33 /*field EXCLUSIVE_EXCLUSIVE*/);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)), shopName.length(),
                                builder.length(), 33);
                    } else {
                        builder.append(shopName);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, shopName.length(), 33);
                    }
                    break;
                default:
                    if (getWarehouseName() != null) {
                        builder.append(String.format("%s \u00b7 %s", shopName, getWarehouseName()));
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, shopName.length(), 33);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)), shopName.length(),
                                builder.length(), 33);
                    } else {
                        builder.append(shopName);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, shopName.length(), 33);
                    }
            }

        } else {
            // With no shop value, the text is the store name, else the warehouse name, else empty;
            // an empty builder still gets zero-length spans.
            String name = "";

            if (getStore() != null && getStore().getName() != null)
                name = getStore().getName();
            else if (getWarehouseName() != null)
                name = getWarehouseName();
            builder.append(name);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, builder.length(), 33);
        }
        // Applied last so the size covers the whole text, whichever branch built it.
        builder.setSpan(new AbsoluteSizeSpan(pixel), 0, builder.length(), 33 /*field EXCLUSIVE_EXCLUSIVE*/);
        return builder;
    }

    public boolean isHeader() {
        return this.isHeader;
    }

    public void setHeader(boolean header) {
        this.isHeader = header;
    }

    public boolean isDeleteProcess() {
        return this.deleteProcess;
    }

    public void setDeleteProcess(boolean deleteProcess) {
        this.deleteProcess = deleteProcess;
    }

    public boolean isPriceLimitEnabled() {
        return this.isPriceLimitEnabled;
    }

    public void setPriceLimitEnabled(boolean priceLimitEnabled) {
        this.isPriceLimitEnabled = priceLimitEnabled;
    }

    public double getPriceLimit() {
        return this.priceLimit;
    }

    public void setPriceLimit(double priceLimit) {
        this.priceLimit = priceLimit;
    }

    public String getPriceLimitCurrency() {
        return this.priceLimitCurrency;
    }

    public void setPriceLimitCurrency(String priceLimitCurrency) {
        this.priceLimitCurrency = priceLimitCurrency;
    }

    public String getSiteRegion() {
        return this.siteRegion;
    }

    public void setSiteRegion(String siteRegion) {
        this.siteRegion = siteRegion;
    }

    /**
     * Copies only the price fields from a fresh product; names, links, flags and times stay as
     * they are.
     */
    public void update(ItemProduct item) {
        setMinPrice(item.getMinPrice());
        setMaxPrice(item.getMaxPrice());
        setCurrency(item.getCurrency());
        setCurrencySign(item.getCurrencySign());
        setPriceDynamics(item.getPriceDynamics());
    }

    /**
     * Keeps only the text before the first "T" and parses it as a year-month-day date, so the time
     * of day is dropped. An empty value or a ParseException yields the current time instead.
     */
    public Date getDateTimePriceChanged() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String timePriceChanged = getTimePriceChanged();
            if (TextUtils.isEmpty(timePriceChanged))
                return new Date(System.currentTimeMillis());
            return format.parse(timePriceChanged.substring(0, timePriceChanged.indexOf("T")));
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(System.currentTimeMillis());
        }
    }

    /**
     * A non-null minPrice is formatted with the sign. A null price with zero dynamics shows a dash
     * plus the no-data message at 14dp. A null price with nonzero dynamics returns an empty
     * builder.
     */
    public SpannableStringBuilder getPriceWithCurrency(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (getMinPrice() != null) {
            builder.append(NumberFormatter.getStandardFormatter().formatString(getMinPrice(), getCurrencySign()));
        } else {
            if (getPriceDynamics() == 0) {
                builder.append(String.format("— %s", context.getString(R.string.product_empty_no_price_data)));
                // Only the first character, the dash, gets the primary color; the message from
                // index 1 onward gets the tertiary color.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, 1, 33);
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextTertiary)), 1, builder.length(), 33);
                builder.setSpan(new AbsoluteSizeSpan(ConnectivityHelper.dpToPx(context, 14)), 0, builder.length(), 33 /*field EXCLUSIVE_EXCLUSIVE*/);

            }
        }
        return builder;
    }

    /**
     * Requires a non-null store; a store score is shown with a percent sign and a missing score as
     * a dash.
     */
    public String getProc() {
        if (getStore().getScore() != null) {
            return getStore().getScore() + "%";
        } else {
            return "—";
        }
    }

    /**
     * Uses the absolute value, so a change of -5 and one of +5 format the same way; callers must
     * show the direction another way.
     */
    public String getFormattedPriceDynamicsWithCurrency() {
        return NumberFormatter.getStandardFormatter().format(Math.abs(getPriceDynamics()), getCurrencySign());
    }

    /**
     * Requires a non-null store. A null mood gives the gray circle, "positive" gives green,
     * "neutral" gives orange, and any other mood gives red.
     */
    public int getPercentDrawableId() {
        if (getStore().getScoreMood() != null) {
            String scoreMood = getStore().getScoreMood();
            // Starts at a value that neither case below assigns, so an unmatched mood falls
            // through to the red default.
            char c = 65535;
            // The hash case only narrows the candidates; the equals check decides, so a different
            // string with the same hash still stays unmatched.
            switch (scoreMood.hashCode()) {
                case 747805177:
                    if (scoreMood.equals("positive")) {
                        c = 0;
                        break;
                    }
                    break;
                case 1844321735:
                    if (scoreMood.equals("neutral")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    return R.drawable.background_favorites_circle_green;
                case 1:
                    return R.drawable.background_favorites_circle_orange;
                default:
                    return R.drawable.background_favorites_circle_red;
            }
        } else
            return R.drawable.background_favorites_circle_gray;
    }

    /**
     * Must keep the same field order as the Parcel constructor. The store is written as a nested
     * Parcelable, and booleans are written as 1 or 0 bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());

        dest.writeString(getSiteName());
        dest.writeString(getWarehouse());
        dest.writeString(getSiteRegion());
        dest.writeString(getName());
        dest.writeString(getImageUrl());
        dest.writeString(getMinPrice());
        dest.writeString(getMaxPrice());
        dest.writeString(getCurrency());
        // Writes the raw field rather than getCurrencySign(), so the "$" default is not stored
        // into the parcel.
        dest.writeString(this.currencySign);
        dest.writeDouble(getPriceDynamics());
        dest.writeString(getTimePriceChanged());
        dest.writeString(getTimeDynamicsChanged());

        dest.writeParcelable(getStore(), flags);

        dest.writeByte(isPushEnabled() ? (byte) 1 : (byte) 0);
        dest.writeByte(isPriceLimitEnabled() ? (byte) 1 : (byte) 0);
        dest.writeDouble(getPriceLimit());
        dest.writeString(getPriceLimitCurrency());

        dest.writeString(getExternalUrls());
        dest.writeString(this.shopModel);

        dest.writeByte(isHeader() ? (byte) 1 : (byte) 0);
        dest.writeString(getHeaderText());
        dest.writeByte(isDeleteProcess() ? (byte) 1 : (byte) 0);
        dest.writeString(getTimeCreated());
    }

    /**
     * Returns 0 because nothing in the parcel needs special content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<ItemFavoriteRealm> CREATOR = new Creator<ItemFavoriteRealm>() {
        @Override
        public ItemFavoriteRealm createFromParcel(Parcel in) {
            return new ItemFavoriteRealm(in);
        }

        @Override
        public ItemFavoriteRealm[] newArray(int size) {
            return new ItemFavoriteRealm[size];
        }
    };
}
