/*
 * Holds one product as read from a JSON response through Gson field names, and carries it between
 * Android components as a Parcelable. Plain fields are exposed through getters and setters. Link
 * and warehouse values are delegated to nested objects that the setters create on first write. The
 * shop is kept as a raw JSON string and parsed into a ShopsModel on each read, which feeds the
 * shop id and shop name fallbacks. Display helpers turn the price fields into formatted text or
 * styled spans for a Context. The Parcel constructor and writeToParcel must read and write fields
 * in the same order.
 */
package io.dordabex.android.common.network.model.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.R;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.format.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class ItemProductCommon implements Parcelable {

    @SerializedName("productId")
    private String id;

    @SerializedName("siteName")
    private String siteName;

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

    @SerializedName("promotionUrl")
    private String promotionUrl;

    @SerializedName("favoritesCount")
    private long favoritesCount;

    @SerializedName("favoritesTarget")
    private long favoritesTarget;

    @SerializedName("isLowestPrice")
    private boolean isLowestPrice;

    @SerializedName("priceDynamics")
    private double priceDynamics;

    /**
     * Starts as an empty list so a newly built instance returns a non-null history; the Parcel
     * constructor replaces it with the list read back.
     */
    @SerializedName("priceHistory")
    private List<ItemFavoritePriceHistory> priceHistory = new ArrayList<>();

    @SerializedName("timePriceChanged")
    private String timePriceChanged;

    @SerializedName("timeDynamicsChanged")
    private String timeDynamicsChanged;

    @SerializedName("externalUrls")
    private ProductLinks externalUrls;

    @SerializedName("warehouse")
    private Warehouse warehouse;

    // Shop model stored as raw JSON
    @SerializedName("site")
    private String shopModel;

    @SerializedName("isPushEnabled")
    private boolean isPushEnabled;

    @SerializedName("isPriceLimitEnabled")
    private boolean isPriceLimitEnabled;

    @SerializedName("priceLimit")
    private double priceLimit;

    @SerializedName("priceLimitCurrency")
    private String priceLimitCurrency;

    public boolean isPushEnabled() {
        return isPushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        isPushEnabled = pushEnabled;
    }

    public boolean isPriceLimitEnabled() {
        return isPriceLimitEnabled;
    }

    public void setPriceLimitEnabled(boolean priceLimitEnabled) {
        isPriceLimitEnabled = priceLimitEnabled;
    }

    public double getPriceLimit() {
        return priceLimit;
    }

    public void setPriceLimit(double priceLimit) {
        this.priceLimit = priceLimit;
    }

    public String getPriceLimitCurrency() {
        return priceLimitCurrency;
    }

    public void setPriceLimitCurrency(String priceLimitCurrency) {
        this.priceLimitCurrency = priceLimitCurrency;
    }

    /**
     * Parses the stored JSON again with a fresh Gson on every call, so edits to the returned
     * object are kept only if it is passed to setShopModel, which re-serializes the whole model
     * into the string field.
     */
    public ShopsModel getShopModel() {
        Gson gson = new Gson();
        return gson.fromJson(shopModel, ShopsModel.class);
    }

    public void setShopModel(ShopsModel shopModel) {
        Gson gson = new Gson();
        this.shopModel = gson.toJson(shopModel);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Falls back in three steps: the parsed shop's id when it is non-empty, else siteName when it
     * is non-null (an empty siteName is returned as is), else a fixed default string. The caller
     * supplies the Gson used for parsing.
     */
    public String getShopId(Gson gson) {
        ShopsModel shopModel = gson.fromJson(this.shopModel, ShopsModel.class);
        if (shopModel != null && !TextUtils.isEmpty(shopModel.getShopId())) {
            return shopModel.getShopId();
        }
        if (siteName != null) {
            return siteName;
        }
        return "aliexpress";
    }

    /**
     * Uses the same fallback chain as getShopId but on the shop name, with one extra step: one
     * particular site name, compared ignoring case, is replaced by a short display name before
     * siteName itself is returned.
     */
    public String getShopName(Gson gson) {
        ShopsModel shopModel = gson.fromJson(this.shopModel, ShopsModel.class);
        if (shopModel != null && !TextUtils.isEmpty(shopModel.getShopName())) {
            return shopModel.getShopName();
        }
        if ("jdru".equalsIgnoreCase(siteName)) {
            return "JD";
        }
        if (siteName != null) {
            return siteName;
        }
        return "aliexpress";
    }

    public String getWarehouseId() {
        if (warehouse != null) {
            return warehouse.getId();
        }
        return null;
    }

    /**
     * Creates the Warehouse on first write with only this value set, so setting the id and then
     * the name on an instance with no warehouse leaves one object holding both.
     */
    public void setWarehouseId(String value) {
        if (warehouse != null) {
            warehouse.setId(value);
        } else {
            warehouse = new Warehouse(value, null);
        }
    }

    public String getWarehouseName() {
        if (warehouse != null) {
            return warehouse.getName();
        }
        return null;
    }

    public void setWarehouseName(String value) {
        if (warehouse != null) {
            warehouse.setName(value);
        } else {
            warehouse = new Warehouse(null, value);
        }
    }

    public String getSiteRegion() {
        return siteRegion;
    }

    public void setSiteRegion(String siteRegion) {
        this.siteRegion = siteRegion;
    }

    /**
     * When no name is set, builds a formatted string resource from the product id; the no-argument
     * getName returns null in that case instead.
     */
    public String getName(Context context) {
        if (name != null) {
            return name;
        }

        return context.getString(R.string.fav_product_title, getId());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySign() {
        // A null or empty sign becomes a dollar sign, so the price formatting below always
        // receives some currency symbol.
        return TextUtils.isEmpty(currencySign) ? "$" : currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public long getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(long favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public long getFavoritesTarget() {
        return favoritesTarget;
    }

    public void setFavoritesTarget(long favoritesTarget) {
        this.favoritesTarget = favoritesTarget;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getIsLowestPrice() {
        return isLowestPrice;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setIsLowestPrice(Boolean aLowestPrice) {
        this.isLowestPrice = aLowestPrice;
    }

    public double getPriceDynamics() {
        return priceDynamics;
    }

    public void setPriceDynamics(double priceDynamics) {
        this.priceDynamics = priceDynamics;
    }

    public List<ItemFavoritePriceHistory> getPriceHistory() {
        return priceHistory;
    }

    public void setPriceHistory(List<ItemFavoritePriceHistory> priceHistory) {
        this.priceHistory = priceHistory;
    }

    public String getPromotionUrl() {
        // This getter and the two time getters below return an empty string rather than null, so
        // callers can use the result without a null check.
        return TextUtils.isEmpty(promotionUrl) ? "" : promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public String getTimePriceChanged() {
        return TextUtils.isEmpty(timePriceChanged) ? "" : timePriceChanged;
    }

    public void setTimePriceChanged(String timePriceChanged) {
        this.timePriceChanged = timePriceChanged;
    }

    public String getTimeDynamicsChanged() {
        return TextUtils.isEmpty(timeDynamicsChanged) ? "" : timeDynamicsChanged;
    }

    public void setTimeDynamicsChanged(String timeDynamicsChanged) {
        this.timeDynamicsChanged = timeDynamicsChanged;
    }

    public String getWebUrl() {
        if (externalUrls != null) {
            return externalUrls.getWebUrl();
        }
        return null;
    }

    /**
     * Each of the four link setters creates the ProductLinks holder on first write, so later link
     * setters fill the same object; the link getters return null while no holder exists.
     */
    public void setWebUrl(String value) {
        if (externalUrls != null) {
            externalUrls.setWebUrl(value);
        } else {
            externalUrls = new ProductLinks();
            externalUrls.setWebUrl(value);
        }
    }

    public String getWebUrlPromotion() {
        if (externalUrls != null) {
            return externalUrls.getWebUrlPromotion();
        }
        return null;
    }

    public void setWebUrlPromotion(String value) {
        if (externalUrls != null) {
            externalUrls.setWebUrlPromotion(value);
        } else {
            externalUrls = new ProductLinks();
            externalUrls.setWebUrlPromotion(value);
        }
    }

    public String getDeepLink() {
        if (externalUrls != null) {
            return externalUrls.getDeepLink();
        }
        return null;
    }

    public void setDeepLink(String value) {
        if (externalUrls != null) {
            externalUrls.setDeepLink(value);
        } else {
            externalUrls = new ProductLinks();
            externalUrls.setDeepLink(value);
        }
    }

    public String getDeepLinkPromotion() {
        if (externalUrls != null) {
            return externalUrls.getDeepLinkPromotion();
        }
        return null;
    }

    public void setDeepLinkPromotion(String value) {
        if (externalUrls != null) {
            externalUrls.setDeepLinkPromotion(value);
        } else {
            externalUrls = new ProductLinks();
            externalUrls.setDeepLinkPromotion(value);
        }
    }

    /**
     * Formats the absolute value, so a change of -12.5 and one of 12.5 give the same text; the
     * direction of the change is not part of this string.
     */
    public String getFormattedPriceDynamicsWithCurrency() {
        return NumberFormatter.Companion.getStandardFormatter()
                .format(Math.abs(getPriceDynamics()), getCurrencySign());
    }

    /**
     * Returns the formatted minimum price when one is set. With no minimum price and a price
     * change of exactly zero, it builds a placeholder of a dash, a space and a resource text. In
     * any other case the builder comes back empty.
     */
    public SpannableStringBuilder getPriceWithCurrency(Context context) {
        SpannableStringBuilder priceSpan = new SpannableStringBuilder();

        if (getMinPrice() != null) {
            priceSpan.append(
                    NumberFormatter.Companion.getStandardFormatter()
                            .formatString(getMinPrice(), getCurrencySign())
            );
        } else if (getPriceDynamics() == 0) {
            String emptyPrice = context.getString(R.string.product_empty_no_price_data);
            priceSpan.append(String.format("— %s", emptyPrice));

            int colorPrimary = ContextCompat.getColor(context, R.color.colorTextPrimary);
            // For a resource text of length n the placeholder has length n + 2; this span colours
            // only the dash at index 0, and the next one covers indices 1 to n + 2, the space and
            // the text.
            priceSpan.setSpan(new ForegroundColorSpan(colorPrimary), 0,
                    1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int colorTertiary = ContextCompat.getColor(context, R.color.colorTextTertiary);
            priceSpan.setSpan(new ForegroundColorSpan(colorTertiary), 1,
                    priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The 14 dp size is converted to pixels because AbsoluteSizeSpan is given a pixel
            // value here; the span covers the whole placeholder.
            int sizePx = AppUtils.Companion.dpToPx(context, 14);
            priceSpan.setSpan(new AbsoluteSizeSpan(sizePx), 0,
                    priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return priceSpan;
    }

    public ItemProductCommon() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved must
     * change both methods at the same position, or every later value is read from the wrong slot.
     */
    protected ItemProductCommon(Parcel in) {
        id = in.readString();
        siteName = in.readString();
        siteRegion = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        minPrice = in.readString();
        maxPrice = in.readString();
        currency = in.readString();
        currencySign = in.readString();
        promotionUrl = in.readString();
        favoritesCount = in.readLong();
        favoritesTarget = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isLowestPrice = in.readByte() != 0;
        priceDynamics = in.readDouble();
        // Paired with writeTypedList, which writes elements without class names, so the reader
        // must name the element CREATOR.
        priceHistory = in.createTypedArrayList(ItemFavoritePriceHistory.CREATOR);
        timePriceChanged = in.readString();
        timeDynamicsChanged = in.readString();
        // Nested Parcelables are written with their class name, and the class loader lets the
        // matching CREATOR be found on read.
        externalUrls = (ProductLinks) in.readParcelable(ProductLinks.class.getClassLoader());
        warehouse = in.readParcelable(Warehouse.class.getClassLoader());
        // The shop stays in its JSON string form across the parcel, so ShopsModel itself needs no
        // parceling.
        shopModel = in.readString();
        isPushEnabled = in.readByte() != 0;
        isPriceLimitEnabled = in.readByte() != 0;
        priceLimit = in.readDouble();
        priceLimitCurrency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(siteName);
        dest.writeString(siteRegion);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(minPrice);
        dest.writeString(maxPrice);
        dest.writeString(currency);
        dest.writeString(currencySign);
        dest.writeString(promotionUrl);
        dest.writeLong(favoritesCount);
        dest.writeLong(favoritesTarget);
        dest.writeByte((byte) (isLowestPrice ? 1 : 0));
        dest.writeDouble(priceDynamics);
        dest.writeTypedList(priceHistory);
        dest.writeString(timePriceChanged);
        dest.writeString(timeDynamicsChanged);
        dest.writeParcelable(externalUrls, flags);
        dest.writeParcelable(warehouse, flags);
        dest.writeString(shopModel);
        dest.writeByte((byte) (isPushEnabled ? 1 : 0));
        dest.writeByte((byte) (isPriceLimitEnabled ? 1 : 0));
        dest.writeDouble(priceLimit);
        dest.writeString(priceLimitCurrency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel and to create arrays
     * of them.
     */
    public static final Creator<ItemProductCommon> CREATOR = new Creator<ItemProductCommon>() {
        @Override
        public ItemProductCommon createFromParcel(Parcel in) {
            return new ItemProductCommon(in);
        }

        @Override
        public ItemProductCommon[] newArray(int size) {
            return new ItemProductCommon[size];
        }
    };
}
