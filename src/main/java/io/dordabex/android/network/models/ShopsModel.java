/*
 * Describes a shop, both as a Gson-parsed server model and as a Realm-stored, Parcelable object.
 * Every accessor goes through the realmGet$/realmSet$ methods, so a Realm-managed proxy reads and
 * writes the database while an unmanaged instance uses the plain fields. The shop's link URLs are
 * not separate columns: they live as one JSON string in externalUrls, and each link getter or
 * setter parses that string into ProductLinks, reads or changes one field, and serializes it back.
 * Shops sort by the time they were added.
 */
package io.dordabex.android.network.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.network.model.response.ProductLinks;
import io.realm.RealmObject;
import io.realm.ShopsModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class ShopsModel extends RealmObject implements Parcelable, ShopsModelRealmProxyInterface, Comparable<ShopsModel> {

    // Model parameters name
    public static final String SHOP_NAME = "shopName";
    public static final String IMAGE_URL = "imageUrl";
    public static final String SHOP_ID = "shopId";
    public static final String PACKAGE_NAME = "packageName";
    public static final String SHOP_IS_CHECKED = "isShopCheck";
    public static final String SHOP_LINK = "link";
    public static final String SHOP_PARTNER_LINK = "partnerLink";
    public static final String SHOP_WEB_LINK = "webLink";
    public static final String SHOP_DEEP_LINK = "deepLink";
    public static final String RESOURCE_NAME = "resourceName";
    public static final String SHOP_MODEL = "shopModel";
    public static final String SITE = "site";

    /**
     * JSON "id" maps to shopId, but the Realm primary key is shopName below, so two shops with the
     * same name but different ids occupy one row.
     */
    @SerializedName("id")
    private String shopId;

    @PrimaryKey
    @SerializedName("name")
    private String shopName;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Kept as the server's color string and converted only when read through getShopColor.
     */
    @SerializedName("brandColor")
    private String shopColor;

    @SerializedName("appId")
    private String packageName;

    /**
     * isShopCheck and timeShopAdded have no SerializedName, so Gson matches them by their field
     * names.
     */
    private boolean isShopCheck;

    private long timeShopAdded;

    /**
     * A JSON string of a ProductLinks object, not a URL. null means that no links are stored.
     */
    @SerializedName("externalUrls")
    private String externalUrls;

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


    public ShopsModel() {}

    /**
     * The read order must match writeToParcel exactly (shopId, shopName, imageUrl, shopColor,
     * packageName, check byte, time, externalUrls), or the fields shift into one another.
     */
    protected ShopsModel(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.imageUrl = in.readString();
        this.shopColor = in.readString();
        this.packageName = in.readString();
        this.isShopCheck = in.readByte() != 0;
        this.timeShopAdded = in.readLong();
        this.externalUrls = in.readString();
    }

    public String getPackageName() {
        return realmGet$packageName();
    }

    public void setPackageName(String packageName) {
        realmSet$packageName(packageName);
    }

    public String getShopId() {
        return realmGet$shopId();
    }

    public void setShopId(String shopId) {
        realmSet$shopId(shopId);
    }

    public String getShopName() {
        return realmGet$shopName();
    }

    public void setShopName(String shopName) {
        realmSet$shopName(shopName);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public boolean isShopCheck() {
        return realmGet$isShopCheck();
    }

    public void setShopCheck(boolean shopCheck) {
        realmSet$isShopCheck(shopCheck);
    }

    public long getTimeShopAdded() {
        return realmGet$timeShopAdded();
    }

    public void setTimeShopAdded(long timeShopAdded) {
        realmSet$timeShopAdded(timeShopAdded);
    }

    /**
     * Color.parseColor turns, for example, "#FF0000" into 0xFFFF0000, and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public int getShopColor() {
        return Color.parseColor(realmGet$shopColor());
    }

    public void setShopColor(String shopColor) {
        realmSet$shopColor(shopColor);
    }

    /**
     * Parses externalUrls on every call. A null string returns null, and malformed JSON throws
     * Gson's JsonSyntaxException.
     */
    public String getWebUrl() {
        if (realmGet$externalUrls() != null) {
            ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            if (productLinks != null) {
                return productLinks.getWebUrl();
            }
        }
        return null;

    }

    /**
     * Read-modify-write: the other links already in externalUrls are kept. When externalUrls is
     * null, Gson returns null and a fresh ProductLinks holding only the web URL is stored.
     */
    public void setWebUrl(String webUrl) {
        ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (productLinks != null) {
            productLinks.setWebUrl(webUrl);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        } else {
            productLinks = new ProductLinks();
            productLinks.setWebUrl(webUrl);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        }
    }

    /**
     * Same parse-on-read pattern as getWebUrl, returning the promotion web URL.
     */
    public String getWebUrlPromotion() {
        if (realmGet$externalUrls() != null) {
            ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            if (productLinks != null) {
                return productLinks.getWebUrlPromotion();
            }
        }
        return null;
    }

    /**
     * Same read-modify-write as setWebUrl, changing only the promotion web URL.
     */
    public void setWebUrlPromotion(String webUrlPromotion) {
        ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (productLinks != null) {
            productLinks.setWebUrlPromotion(webUrlPromotion);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        } else {
            productLinks = new ProductLinks();
            productLinks.setWebUrlPromotion(webUrlPromotion);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        }
    }

    /**
     * Same parse-on-read pattern, returning the deep link.
     */
    public String getDeepLink() {
        if (realmGet$externalUrls() != null) {
            ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            if (productLinks != null) {
                return productLinks.getDeepLink();
            }
        }
        return null;
    }

    /**
     * Same read-modify-write as setWebUrl, changing only the deep link.
     */
    public void setDeepLink(String deepLink) {
        ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (productLinks != null) {
            productLinks.setDeepLink(deepLink);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        } else {
            productLinks = new ProductLinks();
            productLinks.setDeepLink(deepLink);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        }
    }

    public String getDeepLinkPromotion() {
        if (realmGet$externalUrls() != null) {
            ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            if (productLinks != null) {
                return productLinks.getDeepLinkPromotion();
            }
        }
        return null;
    }

    public void setDeepLinkPromotion(String deepLinkPromotion) {
        ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
        if (productLinks != null) {
            productLinks.setDeepLinkPromotion(deepLinkPromotion);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        } else {
            productLinks = new ProductLinks();
            productLinks.setDeepLinkPromotion(deepLinkPromotion);
            realmSet$externalUrls(new Gson().toJson(productLinks));
        }
    }

    /**
     * Read-only: the parsed ProductLinks supplies this value, and no setter in this class writes
     * it.
     */
    public String getAliBrowserPromoUrl() {
        if (realmGet$externalUrls() != null) {
            ProductLinks productLinks = new Gson().fromJson(realmGet$externalUrls(), ProductLinks.class);
            if (productLinks != null) {
                return productLinks.getAliBrowserPromoUrl();
            }
        }
        return null;
    }

    /**
     * Orders by timeShopAdded ascending: 100 against 200 gives -1, and equal times give 0.
     * Comparing the values instead of subtracting them keeps large long differences from
     * overflowing an int.
     */
    @Override
    public int compareTo(ShopsModel shopsModel) {
        long compareToDate = shopsModel.realmGet$timeShopAdded();
        long comparedDate = realmGet$timeShopAdded();
        return comparedDate < compareToDate ? -1 : (comparedDate == compareToDate) ? 0 : 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$shopId());
        dest.writeString(this.realmGet$shopName());
        dest.writeString(this.realmGet$imageUrl());
        dest.writeString(this.realmGet$shopColor());
        dest.writeString(this.realmGet$packageName());
        dest.writeByte(this.realmGet$isShopCheck() ? (byte) 1 : (byte) 0);
        dest.writeLong(this.realmGet$timeShopAdded());
        dest.writeString(this.realmGet$externalUrls());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String realmGet$externalUrls() {
        return externalUrls;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isShopCheck() {
        return isShopCheck;
    }

    @Override
    public String realmGet$packageName() {
        return packageName;
    }

    @Override
    public String realmGet$shopColor() {
        return shopColor;
    }

    @Override
    public String realmGet$shopId() {
        return shopId;
    }

    @Override
    public String realmGet$shopName() {
        return shopName;
    }

    @Override
    public long realmGet$timeShopAdded() {
        return timeShopAdded;
    }

    @Override
    public void realmSet$externalUrls(String value) {
        externalUrls = value;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        imageUrl = value;
    }

    @Override
    public void realmSet$isShopCheck(boolean value) {
        isShopCheck = value;
    }

    @Override
    public void realmSet$packageName(String value) {
        packageName = value;
    }

    @Override
    public void realmSet$shopColor(String value) {
        shopColor = value;
    }

    @Override
    public void realmSet$shopId(String value) {
        shopId = value;
    }

    @Override
    public void realmSet$shopName(String value) {
        shopName = value;
    }

    @Override
    public void realmSet$timeShopAdded(long value) {
        timeShopAdded = value;
    }
}
