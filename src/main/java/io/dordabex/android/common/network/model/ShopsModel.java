/*
 * Describes one shop, filled by Gson from JSON and passed between Android components as a
 * Parcelable. The shop's links are not separate fields. They live in one JSON string,
 * externalUrls, which each link getter parses into ProductLinks and each link setter parses,
 * changes and serializes back. Instances sort by the time the shop was added.
 */
package io.dordabex.android.common.network.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.network.model.response.ProductLinks;

public class ShopsModel implements Parcelable, Comparable<ShopsModel> {

    /**
     * These names are not all the JSON keys; for example SHOP_ID is "shopId", while Gson reads the
     * id from "id".
     */
    public static final String SHOP_MODEL = "shopModel";
    public static final String SHOP_NAME = "shopName";
    public static final String SHOP_ID = "shopId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String SHOP_IS_CHECKED = "isShopCheck";

    public static final String SITE = "site";
    public static final String RESOURCE_NAME = "resourceName";
    public static final String PACKAGE_NAME = "packageName";
    public static final String SHOP_LINK = "link";
    public static final String SHOP_WEB_LINK = "webLink";
    public static final String SHOP_PARTNER_LINK = "partnerLink";
    public static final String SHOP_DEEP_LINK = "deepLink";

    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
    public static final Parcelable.Creator<ShopsModel> CREATOR = new Parcelable.Creator<ShopsModel>() {
        @Override
        public ShopsModel createFromParcel(Parcel source) {
            return new ShopsModel(source);
        }

        @Override
        public ShopsModel[] newArray(int size) {
            return new ShopsModel[size];
        }
    };

    @SerializedName(value = "id")
    private String shopId;

    /**
     * Gson fills the package name from the appId key.
     */
    @SerializedName(value = "appId")
    private String packageName;

    @SerializedName(value = "name")
    private String shopName;

    @SerializedName(value = "imageUrl")
    private String imageUrl;

    /**
     * This field and timeShopAdded have no SerializedName, so Gson matches them by field name;
     * timeShopAdded is also the sort key for compareTo.
     */
    private boolean isShopCheck;

    private long timeShopAdded;

    @SerializedName(value = "brandColor")
    private String shopColor;

    /**
     * Holds the links as serialized ProductLinks JSON rather than as separate fields.
     */
    @SerializedName(value = "externalUrls")
    private String externalUrls;

    public ShopsModel() {
    }

    /**
     * Reads in writeToParcel's order: name, image, check flag as a byte, time, color, links,
     * package, then id.
     */
    protected ShopsModel(Parcel in) {
        this.shopName = in.readString();
        this.imageUrl = in.readString();
        this.isShopCheck = in.readByte() != 0;
        this.timeShopAdded = in.readLong();
        this.shopColor = in.readString();
        this.externalUrls = in.readString();
        this.packageName = in.readString();
        this.shopId = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShopCheck() {
        return isShopCheck;
    }

    public void setShopCheck(boolean shopCheck) {
        isShopCheck = shopCheck;
    }

    public long getTimeShopAdded() {
        return timeShopAdded;
    }

    public void setTimeShopAdded(long timeShopAdded) {
        this.timeShopAdded = timeShopAdded;
    }

    /**
     * Color.parseColor fails on a null or malformed value; for example "#FF0000" gives 0xFFFF0000,
     * because full alpha is added.
     */
    public int getShopColor() {
        return Color.parseColor(shopColor);
    }

    public void setShopColor(String shopColor) {
        this.shopColor = shopColor;
    }

    /**
     * Parses externalUrls again on every call. It returns null when the string is null or parses
     * to null, and Gson throws on malformed JSON.
     */
    public String getWebUrl() {
        if (this.externalUrls != null) {
        ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);

            if (productLinks != null) {
                return productLinks.getWebUrl();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Read-modify-write, so the other links stored in externalUrls are kept. Gson returns null for
     * a null string, so a missing externalUrls starts from a new ProductLinks.
     */
    public void setWebUrl(String webUrl) {
                ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);
                if (productLinks == null)
                    productLinks = new ProductLinks();
                productLinks.setWebUrl(webUrl);
                this.externalUrls = new Gson().toJson(productLinks);
    }

    /**
     * Same parse-on-read as getWebUrl, returning the promotion web URL.
     */
    public String getWebUrlPromotion() {
        if (this.externalUrls != null) {
            ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);

            if (productLinks != null) {
                return productLinks.getWebUrlPromotion();
            } else {
                return null;
            }
        } else {
             return null;
        }
    }

    /**
     * Same read-modify-write as setWebUrl, changing only the promotion web URL.
     */
    public void setWebUrlPromotion(String webUrlPromotion) {
        ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);
        if (productLinks == null)
            productLinks = new ProductLinks();
        productLinks.setWebUrlPromotion(webUrlPromotion);
        this.externalUrls = new Gson().toJson(productLinks);
    }

    /**
     * Same parse-on-read as getWebUrl, returning the deep link.
     */
    public String getDeepLink() {
        if (this.externalUrls != null) {
            ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);

            if (productLinks != null) {
                return productLinks.getDeepLink();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same read-modify-write as setWebUrl, changing only the deep link.
     */
    public void setDeepLink(String deepLink) {
        ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);
        if (productLinks == null)
            productLinks = new ProductLinks();
        productLinks.setDeepLink(deepLink);
        this.externalUrls = new Gson().toJson(productLinks);
    }

    /**
     * Same parse-on-read as getWebUrl, returning the promotion deep link.
     */
    public String getDeepLinkPromotion() {
        if (this.externalUrls != null) {
            ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);

            if (productLinks != null) {
                return productLinks.getDeepLinkPromotion();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same read-modify-write as setWebUrl, changing only the promotion deep link.
     */
    public void setDeepLinkPromotion(String deepLinkPromotion) {
        ProductLinks productLinks = new Gson().fromJson(this.externalUrls, ProductLinks.class);
        if (productLinks == null)
            productLinks = new ProductLinks();
        productLinks.setDeepLinkPromotion(deepLinkPromotion);
        this.externalUrls = new Gson().toJson(productLinks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopName);
        dest.writeString(this.imageUrl);
        // The flag is stored as the byte 1 or 0, because the Parcel constructor reads it back with
        // readByte and treats any nonzero value as true.
        dest.writeByte(this.isShopCheck ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timeShopAdded);
        dest.writeString(this.shopColor);
        dest.writeString(this.externalUrls);
        dest.writeString(this.packageName);
        dest.writeString(this.shopId);
    }

    @Override
    public int compareTo(ShopsModel shopsModelCompared) {
        // Orders by timeShopAdded ascending, for example 100 before 200, and equal times compare
        // as 0. Comparing directly instead of subtracting avoids the overflow and truncation a
        // long difference cast to int would cause.
        return this.timeShopAdded < shopsModelCompared.timeShopAdded ? -1 : (this.timeShopAdded == shopsModelCompared.timeShopAdded ? 0 : 1);
    }
}
