/*
 * Wraps a product from the shared common model with its store, read from the JSON key store, and
 * builds display values from it. getProc and getPercentDrawableId turn the store's score and
 * scoreMood into a percentage label and a drawable id. getShopName builds a colored, sized line
 * that joins the site or store name with the store's or warehouse's name. Parcel support writes
 * the parent's fields first and then the store.
 */
package io.dordabex.android.network.models.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;

import io.dordabex.android.R;
import io.dordabex.android.common.network.model.response.ItemProductCommon;

public class ItemProduct extends ItemProductCommon implements Parcelable {

    /**
     * May be null when the JSON has no store; getShopName checks for that, but getProc and
     * getPercentDrawableId call getStore() without a check.
     */
    @SerializedName("store")
    private ItemFavoriteStoreRealm store;


    public ItemProduct() {
    }

    public ItemFavoriteStoreRealm getStore() {
        return store;
    }

    public void setStore(ItemFavoriteStoreRealm store) {
        this.store = store;
    }

    /**
     * getStore() must not be null here. A score of 87 gives 87%, and a missing score gives a dash.
     */
    public String getProc() {
        return getStore().getScore() != null ? getStore().getScore() + "%" : "—";
    }

    /**
     * Builds the shop line. For example, with site name aliexpress, newStoreName Shop and store
     * name Alpha, the text is Shop · Alpha: Shop in the primary text color, and the rest, starting
     * at index 4, in the secondary color. The whole line then gets a fixed size.
     */
    public SpannableStringBuilder getShopName(Context context, int textsize, String newStoreName) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (getSiteName() != null) {
            // With no replacement given, the raw site name is what gets shown.
            if (newStoreName == null) {
                newStoreName = getSiteName();
            }
            // Only the aliexpress site uses the store's name after the dot; every other site uses
            // the warehouse name instead.
            switch (getSiteName()) {
                case "aliexpress":
                    if (getStore() != null && getStore().getName() != null) {
                        spannableStringBuilder.append(String.format("%s · %s", newStoreName, getStore().getName()));
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, newStoreName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The secondary span starts where the first name ends, so it covers the
                        // separator and the second name.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)), newStoreName.length(), spannableStringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringBuilder.append(newStoreName);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, newStoreName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                default:
                    if (getWarehouseName() != null) {
                        spannableStringBuilder.append(String.format("%s · %s", newStoreName, getWarehouseName()));
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, newStoreName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextSecondary)), newStoreName.length(), spannableStringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringBuilder.append(newStoreName);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, newStoreName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
            }
        } else {
            // With no site name, the text is the store's name, else the warehouse name, else an
            // empty string, and all of it gets the primary color.
            spannableStringBuilder.append(getStore() != null && getStore().getName() != null ? getStore().getName() : getWarehouseName() != null ? getWarehouseName() : "");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextPrimary)), 0, spannableStringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // AbsoluteSizeSpan with an int takes pixels, so textsize must already be in pixels. On
        // empty text the span covers zero characters.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textsize), 0, spannableStringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * getStore() must not be null. positive gives green and neutral gives orange, any other
     * non-null mood gives red, and a missing mood gives gray.
     */
    public int getPercentDrawableId() {
        if (getStore().getScoreMood() != null) {
            switch (getStore().getScoreMood()) {
                case "positive":
                    return R.drawable.background_favorites_circle_green;
                case "neutral":
                    return R.drawable.background_favorites_circle_orange;
                default:
                    return R.drawable.background_favorites_circle_red;
            }
        } else {
            return R.drawable.background_favorites_circle_gray;
        }
    }

    /**
     * The parent reads its own fields first, matching writeToParcel, which calls super before
     * writing the store.
     */
    protected ItemProduct(Parcel in) {
        super(in);
        // The store class's loader is passed so the Parcel can find ItemFavoriteStoreRealm's
        // CREATOR; a store written as null reads back as null.
        store = in.readParcelable(ItemFavoriteStoreRealm.class.getClassLoader());
    }

    public static final Creator<ItemProduct> CREATOR = new Creator<ItemProduct>() {
        @Override
        public ItemProduct createFromParcel(Parcel source) {
            return new ItemProduct(source);
        }

        @Override
        public ItemProduct[] newArray(int size) {
            return new ItemProduct[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the store last; a null store is written as a null marker.
        dest.writeParcelable(this.store, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
