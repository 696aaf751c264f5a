/*
 * Holds one review entry (type, id, author, text, links, creation time, image size and view, like
 * and comment counts) as Gson maps it from JSON, and carries it through a Parcel. When a JSON key
 * is missing, its string field stays null and its long field stays 0. activeTab is transient, so
 * Gson skips it, and it is not parcelled either, so an instance rebuilt from a Parcel always has
 * activeTab at 0.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductReviews implements Parcelable {

    /**
     * Only for in-memory state: neither Gson nor writeToParcel carries it over.
     */
    public transient int activeTab;

    @SerializedName("type")
    public String type;

    @SerializedName("id")
    public String id;

    @SerializedName("author")
    public String author;

    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("timeCreated")
    public String timeCreated;

    /**
     * Declared as long, so a missing JSON value or an unparcelled default reads as 0.
     */
    @SerializedName("imageWidth")
    public long imageWidth;

    @SerializedName("imageHeight")
    public long imageHeight;

    @SerializedName("viewsCount")
    public long viewsCount;

    @SerializedName("likesCount")
    public long likesCount;

    @SerializedName("commentsCount")
    public long commentsCount;

    @Override
    public String toString() {
        // Prints every field except activeTab and timeCreated.
        return "ProductReviews{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", author='" + author + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", viewsCount=" + viewsCount +
                ", likesCount=" + likesCount +
                ", commentsCount=" + commentsCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes seven strings and then five longs; the Parcel constructor reads them in exactly
        // this order, and any change here must be mirrored there.
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(timeCreated);
        dest.writeLong(imageWidth);
        dest.writeLong(imageHeight);
        dest.writeLong(viewsCount);
        dest.writeLong(likesCount);
        dest.writeLong(commentsCount);
    }

    public ProductReviews() {
    }

    /**
     * Reads the strings and then the longs in write order, because Parcel values are read
     * positionally and a swapped pair would silently exchange fields.
     */
    protected ProductReviews(final Parcel in) {
        this.type = in.readString();
        this.id = in.readString();
        this.author = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.timeCreated = in.readString();
        this.imageWidth = in.readLong();
        this.imageHeight = in.readLong();
        this.viewsCount = in.readLong();
        this.likesCount = in.readLong();
        this.commentsCount = in.readLong();
    }

    public static final Creator<ProductReviews> CREATOR = new Creator<ProductReviews>() {
        @Override
        public final ProductReviews createFromParcel(final Parcel source) {
            return new ProductReviews(source);
        }

        @Override
        public final ProductReviews[] newArray(final int size) {
            return new ProductReviews[size];
        }
    };
}
