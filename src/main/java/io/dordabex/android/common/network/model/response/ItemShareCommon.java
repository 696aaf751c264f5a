/*
 * Holds five strings naming a site, a product, a product URL, a store and a region, with Gson
 * names for JSON and Parcelable support for passing it between components. All five are written
 * and read in one fixed order, so the Parcel constructor and writeToParcel must change together.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemShareCommon implements Parcelable {

    @Expose
    @SerializedName("siteName")
    private String siteName;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("productUrl")
    private String productUrl;

    @Expose
    @SerializedName("storeId")
    private String storeId;

    @Expose
    @SerializedName("siteRegion")
    private String siteRegion;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSiteRegion() {
        return siteRegion;
    }

    public void setSiteRegion(String siteRegion) {
        this.siteRegion = siteRegion;
    }

    public ItemShareCommon() {

    }

    /**
     * The order is siteName, productId, productUrl, storeId, siteRegion; because every field is a
     * string, a mismatch would not fail but would put values into the wrong fields.
     */
    protected ItemShareCommon(Parcel in) {
        siteName = in.readString();
        productId = in.readString();
        productUrl = in.readString();
        storeId = in.readString();
        siteRegion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteName);
        dest.writeString(productId);
        dest.writeString(productUrl);
        dest.writeString(storeId);
        dest.writeString(siteRegion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel and to create arrays
     * of them.
     */
    public static final Creator<ItemShareCommon> CREATOR = new Creator<ItemShareCommon>() {
        @Override
        public ItemShareCommon createFromParcel(Parcel in) {
            return new ItemShareCommon(in);
        }

        @Override
        public ItemShareCommon[] newArray(int size) {
            return new ItemShareCommon[size];
        }
    };
}
