/*
 * Deprecated DBFlow model for one row of the favorites list, either filled by Gson from the
 * annotated keys or built as a header row. Besides plain accessors, it formats values for display:
 * the minimum price, the absolute price change, the store score as a percent, a badge drawable
 * chosen from the store's score mood, and the date part of timePriceChanged. update refreshes only
 * the price fields from an ItemProduct.
 */
package io.dordabex.android.network.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.dordabex.android.R;
import io.dordabex.android.utils.DeviceUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Модель сущности в избранном. Используется для отображения элемента списка избранных.
 */

@Deprecated
public class ItemFavorite extends BaseModel implements Serializable {

  @SerializedName("id")
  private String id;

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

  @SerializedName("priceDynamics")
  private double priceDynamics;

  @SerializedName("store")
  private ItemFavoriteStore store;

  @SerializedName("isPushEnabled")
  private boolean isPushEnabled;

  private int percentDrawableId;
  // тут данные для заголовков
  private boolean isHeader = false;

  private String headerText;

  /**
   * Expected to hold a date, a T, then a time. getDateTimePriceChanged keeps only the date part.
   */
  @SerializedName("timePriceChanged")
  private String timePriceChanged;

  /**
   * Copies minPrice, maxPrice, currency, currencySign and priceDynamics. Name, image, store, push
   * flag, timestamp and header state are left as they were.
   */
  public void update(ItemProduct itemProduct) {
    this.minPrice = itemProduct.getMinPrice();
    this.maxPrice = itemProduct.getMaxPrice();
    this.currency = itemProduct.getCurrency();
    this.currencySign = itemProduct.getCurrencySign();
    this.priceDynamics = itemProduct.getPriceDynamics();
  }

  public ItemFavorite() {
  }

  /**
   * Every header row built here carries the same fixed id "-1-header".
   */
  public ItemFavorite(String headerText, boolean isHeader) {
    this.headerText = headerText;
    this.isHeader = isHeader;
    this.id = "-1-header";
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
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
    return currencySign;
  }

  public void setCurrencySign(String currencySign) {
    this.currencySign = currencySign;
  }

  /**
   * Получение цены в валюте назначения
   */
  public String getPrice() {

    // A null minimum price shows as "-". Otherwise the text must parse as a number, or
    // Double.valueOf throws NumberFormatException.
    if (getMinPrice() != null) {
      Double min = Double.valueOf(getMinPrice());
      // Above 1000 the fraction is truncated, so "1234.99" gives "1234". Values of 1000 or less,
      // such as "999.5", go to formatNumber as a float.
      if (min > 1000) {
        return String.valueOf(min.intValue());
      } else {
        return DeviceUtils.Companion.formatNumber(Float.valueOf(getMinPrice()));
      }
    } else {
      return "-";
    }
  }

  /**
   * Получение рейтинга в процентах
   */
  public String getProc() {
    // Needs a non-null store. A null score shows an em dash; otherwise a score of 87 gives "87%".
    return getStore().getScore() != null ? getStore().getScore() + "%" : "—";
  }

  /**
   * Получение изменения цены с учетом десятичной части
   */
  public String getFormattedPriceDynamics() {

    // The sign is dropped first, so -1500.7 and 1500.7 both give "1500" after the same 1000
    // threshold as getPrice. Smaller values, such as -12.5, reach formatNumber as 12.5.
    String resultString = String.valueOf(Math.abs(getPriceDynamics()));

    Double result = Double.valueOf(resultString);

    if (result > 1000) {
      return String.valueOf(result.intValue());
    } else {
      return DeviceUtils.Companion.formatNumber(Float.valueOf(resultString));
    }
  }

  public double getPriceDynamics() {
    return priceDynamics;
  }

  public void setPriceDynamics(double priceDynamics) {
    this.priceDynamics = priceDynamics;
  }

  public ItemFavoriteStore getStore() {
    return store;
  }

  public void setStore(ItemFavoriteStore store) {
    this.store = store;
  }

  public boolean getPushEnabled() {
    return isPushEnabled;
  }

  public void setPushEnabled(boolean pushEnabled) {
    isPushEnabled = pushEnabled;
  }

  public String getTimePriceChanged() {
    return timePriceChanged;
  }

  public void setTimePriceChanged(String timePriceChanged) {
    this.timePriceChanged = timePriceChanged;
  }

  public boolean getIsHeader() {
    return isHeader;
  }

  public void setIsHeader(boolean isHeader) {
    this.isHeader = isHeader;
  }

  public String getHeaderText() {
    return headerText;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  public Date getDateTimePriceChanged() {

    // The pattern uses the default time zone, so the result is local midnight of the parsed day.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    try {

      String timeValue = getTimePriceChanged();

      // Null or empty text falls back to the current time, as a ParseException does below.
      if (TextUtils.isEmpty(timeValue)) {
        return new Date(System.currentTimeMillis());
      } else {
        // Only the text before the first T is parsed, so the value must contain a T for substring
        // to get a valid end index.
        Date date = dateFormat.parse(timeValue.substring(0, timeValue.indexOf("T")));
        return date;
      }
    } catch (ParseException e) {
      e.printStackTrace();
      return new Date(System.currentTimeMillis());
    }
  }

  public int getPercentDrawableId() {

    // Needs a non-null store. A null mood gives the gray badge.
    if (getStore().getScoreMood() != null) {
      // Only "positive" and "neutral" match exactly. Any other mood, including a different letter
      // case, gives red.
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
}
