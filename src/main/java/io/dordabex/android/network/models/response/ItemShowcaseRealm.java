/*
 * Holds one showcase item as a Realm object whose string fields Gson fills from JSON by their
 * serialized names. The same fields travel through Android parcels in a fixed order, with the two
 * local flags after them. The publish time stays a raw string in storage and is turned into epoch
 * milliseconds only when read.
 */
package io.dordabex.android.network.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.joda.time.DateTime;

public class ItemShowcaseRealm extends RealmObject implements Parcelable {

    /**
     * Shared key for the product id, used here as its JSON name.
     */
    public static final String PRODUCT_ID = "productId";

    /**
     * The id is the Realm primary key, so no two stored showcase items share one.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName(PRODUCT_ID)
    private String productId;

    @SerializedName("name")
    private String name;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Stored as the raw string from JSON; getTimePublished converts it each time it is read.
     */
    @SerializedName("timePublished")
    private String timePublished;

    @SerializedName("price")
    private String price;

    @SerializedName("currency")
    private String currency;

    @SerializedName("currencySign")
    private String currencySign;

    @SerializedName("siteId")
    private String siteId;

    /**
     * These two flags have no SerializedName. They are set through setFavorite and setNew and
     * carried through parcels as single bytes.
     */
    private boolean isFavorite;
    private boolean isNew;

    public ItemShowcaseRealm() {

    }

    /**
     * Reads must follow exactly the field order of writeToParcel: nine strings, then the two flag
     * bytes. Reordering either side shifts every later value.
     */
    protected ItemShowcaseRealm(Parcel in) {
        id = in.readString();
        productId = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        timePublished = in.readString();
        price = in.readString();
        currency = in.readString();
        currencySign = in.readString();
        siteId = in.readString();
        // Any nonzero byte reads back as true, and writeToParcel only writes 1 or 0.
        isFavorite = in.readByte() != 0;
        isNew = in.readByte() != 0;
    }

    public static final Creator<ItemShowcaseRealm> CREATOR = new Creator<ItemShowcaseRealm>() {
        @Override
        public ItemShowcaseRealm createFromParcel(Parcel in) {
            return new ItemShowcaseRealm(in);
        }

        @Override
        public ItemShowcaseRealm[] newArray(int size) {
            return new ItemShowcaseRealm[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    /**
     * Joda's DateTime.parse reads an ISO-style date-time string and keeps its offset, so getMillis
     * gives the same instant whatever the offset. A null or malformed stored value makes the parse
     * throw rather than return a default.
     */
    public long getTimePublished() {
        return DateTime.parse(timePublished).getMillis();
    }

    public void setTimePublished(String timePublished) {
        this.timePublished = timePublished;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.timePublished);
        dest.writeString(this.price);
        dest.writeString(this.currency);
        dest.writeString(this.currencySign);
        dest.writeString(this.siteId);
        // Parcel has no boolean writer used here, so each flag becomes one byte, 1 for true and 0
        // for false.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }
}
