/*
 * Holds one price-history entry for a favorite item: a date, minimum and maximum prices kept as
 * strings, a currency code and sign, and a priority. Gson fills it from JSON, and it travels
 * between Android components as a Parcelable. getMinPriceWithCurrency turns the minimum price into
 * display text.
 */
package io.dordabex.android.common.network.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.dordabex.android.common.utils.format.NumberFormatter;

public class ItemFavoritePriceHistory implements Parcelable {

    public static final Parcelable.Creator<ItemFavoritePriceHistory> CREATOR = new Parcelable.Creator<ItemFavoritePriceHistory>() {
        @Override
        public ItemFavoritePriceHistory createFromParcel(Parcel source) {
            return new ItemFavoritePriceHistory(source);
        }

        @Override
        public ItemFavoritePriceHistory[] newArray(int size) {
            return new ItemFavoritePriceHistory[size];
        }
    };

    @Expose
    @SerializedName(value = "date")
    private String date;

    /**
     * Prices stay as the JSON strings and are formatted only when shown.
     */
    @Expose
    @SerializedName(value = "minPrice")
    private String minPrice;

    @Expose
    @SerializedName(value = "maxPrice")
    private String maxPrice;

    @Expose
    @SerializedName(value = "currency")
    private String currency;

    @Expose
    @SerializedName(value = "currencySign")
    private String currencySign;

    /**
     * Boxed, so a missing priority stays null instead of becoming 0.
     */
    @Expose
    @SerializedName(value = "priority")
    private Integer priority;

    public ItemFavoritePriceHistory() {
    }

    /**
     * Reads the five strings and then the priority, in the same order that writeToParcel writes
     * them.
     */
    protected ItemFavoritePriceHistory(Parcel in) {
        this.date = in.readString();
        this.minPrice = in.readString();
        this.maxPrice = in.readString();
        this.currency = in.readString();
        this.currencySign = in.readString();
        // readValue pairs with writeValue, which records a type tag, so a null priority survives
        // the parcel.
        this.priority = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * Formats the minimum price together with the currency sign through NumberFormatter's standard
     * formatter.
     */
    public String getMinPriceWithCurrency() {
        if (this.getMinPrice() != null) {
            NumberFormatter.Companion companion = NumberFormatter.Companion;
            return NumberFormatter.getStandardFormatter().formatString(this.getMinPrice(), this.getCurrencySign());
        } else {
            // A null minimum price is shown as a dash instead of a formatted value.
            return "-";
        }
    }

    @Override
    public String toString() {
        return "ItemFavoritePriceHistory{" +
                "date='" + date + '\'' +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", currency='" + currency + '\'' +
                ", currencySign='" + currencySign + '\'' +
                ", priority=" + priority +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.minPrice);
        dest.writeString(this.maxPrice);
        dest.writeString(this.currency);
        dest.writeString(this.currencySign);
        // Uses writeValue rather than writeInt because priority may be null.
        dest.writeValue(this.priority);
    }
}
