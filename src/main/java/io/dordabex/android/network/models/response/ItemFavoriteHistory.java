/*
 * Record of a product whose fields Gson fills from JSON keys of the same names. Extending DBFlow's
 * BaseModel gives it that library's save and load methods, and Serializable lets it pass through
 * Java serialization. minPrice and maxPrice stay the strings the server sends, while priceDynamics
 * is parsed as a number and store as a nested ItemFavoriteStore.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Просмотренный товар (старая таблица истории; переносится в Realm)
 */
@Deprecated
public class ItemFavoriteHistory extends BaseModel implements Serializable {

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

  /**
   * lastSeen has no SerializedName, so Gson matches it by its field name. JSON without that key
   * leaves it at 0 until setLastSeen is called.
   */
  private long lastSeen;

  /**
   * The no-argument constructor gives Gson and DBFlow an empty instance to fill.
   */
  public ItemFavoriteHistory() {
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

  public long getLastSeen() {
    return lastSeen;
  }

  public void setLastSeen(long lastSeen) {
    this.lastSeen = lastSeen;
  }
}
