/*
 * Extends the shared product model with the store it is sold by, and builds display values from
 * it: a price text, a site-and-seller label, a score text and a score badge drawable. The store
 * travels through Parcel after the parent's fields, in the same order on write and read. getProc
 * and getPercentDrawableId read the store without a null check, so they need a product whose store
 * is set; getShopName checks for it.
 */
package io.dordabex.android.feature.product.network.model.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.common.utils.format.NumberFormatter;
import io.dordabex.android.feature.product.R;

public class ItemProductFeature extends ItemProductCommon implements Parcelable {

    /**
     * Bound from the JSON "store" object; null when the response has none.
     */
    @SerializedName("store")
    private ItemStoreFeature store;

    public ItemStoreFeature getStore() {
        return store;
    }

    public void setStore(ItemStoreFeature store) {
        this.store = store;
    }

    public ItemProductFeature() {
    }

    /**
     * Reads the parent's fields first, then the store, mirroring writeToParcel.
     */
    protected ItemProductFeature(Parcel in) {
        super(in);
        this.store = in.readParcelable(ItemStoreFeature.class.getClassLoader());
    }

    /**
     * There are three outcomes: a minimum price formatted with the currency sign; with no minimum
     * price and price dynamics of zero, a dash plus a no-price-data message; otherwise an empty
     * builder.
     */
    @Override
    public SpannableStringBuilder getPriceWithCurrency(Context context) {
        SpannableStringBuilder priceSpannableString = new SpannableStringBuilder();

        if (getMinPrice() != null) {
            priceSpannableString.append(NumberFormatter.getStandardFormatter().formatString(getMinPrice(), getCurrencySign()));
        } else if (getPriceDynamics() == 0) {
            priceSpannableString.append(String.format("— %s",
                    context.getString(R.string.product_empty_no_price_data)));
            // The dash at index 0 takes the primary colour, and everything from index 1 on, the
            // space and the message, takes the tertiary colour; then the whole text gets the size
            // from dpToPx(context, 14).
            priceSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextTertiary)), 1, priceSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpannableString.setSpan(new AbsoluteSizeSpan(ConnectivityHelper.dpToPx(context, 14)), 0, priceSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return priceSpannableString;
    }

    /**
     * Appends a percent sign to the store's score, so "87" gives "87%", and a missing score gives
     * a dash; needs a non-null store.
     */
    public String getProc() {
        if (getStore().getScore() != null)
            return getStore().getScore() + "%";
        return "—";
    }

    /**
     * The label shows the passed siteName when given, else the product's own; the switch itself
     * always tests the product's own site name.
     */
    public SpannableStringBuilder getShopName(Context context, int textSize, String siteName) {
        SpannableStringBuilder shopNameSpannableString = new SpannableStringBuilder();
        // This null check matters because switching on a null String throws.
        if (getSiteName() != null) {
            String site = siteName == null ? getSiteName() : siteName;
            switch (getSiteName()) {
                // For this one site the second part is the store name; every other site uses the
                // warehouse name.
                case "aliexpress":
                    if (getStore() != null && getStore().getName() != null) {
                        // With site "shop" and name "North", the text is "shop · North": indices 0
                        // to 4 get the primary colour, and 4 to 12, separator included, get the
                        // secondary colour.
                        shopNameSpannableString.append(String.format("%s · %s",
                                site,
                                getStore().getName()));
                        shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)),
                                0, site.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)),
                                site.length(), shopNameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        shopNameSpannableString.append(site);
                        shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)),
                                0, site.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                default:
                    if (getWarehouseName() != null) {
                        shopNameSpannableString.append(String.format("%s · %s",
                                site,
                                getWarehouseName()));
                        shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)),
                                0, site.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)),
                                site.length(), shopNameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        shopNameSpannableString.append(site);
                        shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)),
                                0, site.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
            }
        } else {
            // Without a site name, the label falls back to the store name, then the warehouse
            // name, then an empty string, all in the primary colour.
            shopNameSpannableString.append(getStore() != null && getStore().getName() != null ?
                    getStore().getName() :
                    (getWarehouseName() != null ? getWarehouseName() : ""));
            shopNameSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)),
                    0, shopNameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // textSize is applied in pixels to the full label, even when it is empty.
        shopNameSpannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, shopNameSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return shopNameSpannableString;
    }

    /**
     * Maps the store's score mood to a badge: "positive" is green, "neutral" is orange, any other
     * value is red, and no mood is gray; needs a non-null store.
     */
    public int getPercentDrawableId() {
        int drawableId = R.drawable.background_favorites_circle_red;

        if (getStore().getScoreMood() != null) {
            switch (getStore().getScoreMood()) {
                case "positive":
                    drawableId = R.drawable.background_favorites_circle_green;
                    break;
                case "neutral":
                    drawableId = R.drawable.background_favorites_circle_orange;
                    break;
                default:
                    drawableId = R.drawable.background_favorites_circle_red;
                    break;
            }
        } else {
            drawableId = R.drawable.background_favorites_circle_gray;
        }
        return drawableId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.store, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemProductFeature> CREATOR = new Creator<ItemProductFeature>() {
        @Override
        public ItemProductFeature createFromParcel(Parcel source) {
            return new ItemProductFeature(source);
        }

        @Override
        public ItemProductFeature[] newArray(int size) {
            return new ItemProductFeature[size];
        }
    };
}
