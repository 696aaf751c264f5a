/*
 * Holds a product's web and app links, each with a promotion variant, plus one extra promotion
 * URL, as Gson maps them from the JSON keys named in each @SerializedName. Instances cross Android
 * component boundaries as a Parcelable. writeToParcel and the Parcel constructor must list the
 * five fields in the same order, because a Parcel gives strings back by position and not by name.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductLinks implements Parcelable {
    public static final String PRODUCT_SERIALIZE_NAME = "externalUrls";

    @SerializedName("webUrl")
    private String webUrl;

    @SerializedName("webPromotionUrl")
    private String webUrlPromotion;

    @SerializedName("appUrl")
    private String deepLink;

    @SerializedName("appPromotionUrl")
    private String deepLinkPromotion;

    @SerializedName("webPromotionUrlMobileBrowser")
    private String aliBrowserPromoUrl;


    public ProductLinks() {
    }

    /**
     * Fills only four fields and leaves aliBrowserPromoUrl null, so a caller that needs it must
     * use setAliBrowserPromoUrl afterwards.
     */
    public ProductLinks(final String webUrl, final String webUrlPromotion, final String deepLink, final String deepLinkPromotion) {
        this.webUrl = webUrl;
        this.webUrlPromotion = webUrlPromotion;
        this.deepLink = deepLink;
        this.deepLinkPromotion = deepLinkPromotion;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(final String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrlPromotion() {
        return webUrlPromotion;
    }

    public void setWebUrlPromotion(final String webUrlPromotion) {
        this.webUrlPromotion = webUrlPromotion;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(final String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeepLinkPromotion() {
        return deepLinkPromotion;
    }

    public void setDeepLinkPromotion(final String deepLinkPromotion) {
        this.deepLinkPromotion = deepLinkPromotion;
    }


    public String getAliBrowserPromoUrl() {
        return aliBrowserPromoUrl;
    }

    public void setAliBrowserPromoUrl(final String aliBrowserPromoUrl) {
        this.aliBrowserPromoUrl = aliBrowserPromoUrl;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here (webUrl, webUrlPromotion, deepLink, deepLinkPromotion,
        // aliBrowserPromoUrl) is the read order in the Parcel constructor; adding a field means
        // adding it at the same position in both places.
        dest.writeString(this.webUrl);
        dest.writeString(this.webUrlPromotion);
        dest.writeString(this.deepLink);
        dest.writeString(this.deepLinkPromotion);
        dest.writeString(this.aliBrowserPromoUrl);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; a mismatch would not fail but
     * would silently put values into the wrong fields.
     */
    protected ProductLinks(final Parcel in) {
        this.webUrl = in.readString();
        this.webUrlPromotion = in.readString();
        this.deepLink = in.readString();
        this.deepLinkPromotion = in.readString();
        this.aliBrowserPromoUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel, so it
     * must keep this name and stay public static final.
     */
    public static final Creator<ProductLinks> CREATOR = new Creator<ProductLinks>() {
        @Override
        public final ProductLinks createFromParcel(final Parcel source) {
            return new ProductLinks(source);
        }

        @Override
        public final ProductLinks[] newArray(final int size) {
            return new ProductLinks[size];
        }
    };
}
