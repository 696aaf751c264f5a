/*
 * Backend configuration response mapped by Gson, with a getter and setter for each of its nine
 * fields. The fields are the aeSecretKey string, the limiter, priceUpload and promotionApi flags
 * with their URLs, a manual update block, and the mobileStatsTask1 flag with its URL list. The
 * three boxed Booleans stay null when their keys are absent, while the primitive mobileStatsTask1
 * becomes false.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Конфигурация backend'а. Модель для получения конфигурации backend'а, с которым работает приложение.
 */

public class ItemConfig {

  @SerializedName("aeSecretKey")
  private String aeSecretKey;

  /**
   * Boxed, so null when the key is absent. Unboxing getLimiter() straight into a boolean then
   * throws NullPointerException, and the same holds for priceUpload and promotionApi.
   */
  @SerializedName("limiter")
  private Boolean limiter;

  /**
   * Nested block holding the required and recommended version strings. Null when the key is
   * absent.
   */
  @SerializedName("manualUpdate")
  private ItemConfigManualUpdate manualUpdate;

  /**
   * Primitive, so an absent key reads as false rather than null.
   */
  @SerializedName("mobileStatsTask1")
  private boolean mobileStatsTask1;

  /**
   * Null, not empty, when the key is absent. Callers that iterate it need a null check.
   */
  @SerializedName("mobileStatsTask1Urls")
  private ArrayList<String> mobileStatsTask1Urls;

  @SerializedName("priceUpload")
  private Boolean priceUpload;

  @SerializedName("priceUploadUrl")
  private String priceUploadUrl;

  @SerializedName("promotionApi")
  private Boolean promotionApi;

  @SerializedName("promotionApiUrl")
  private String promotionApiUrl;

  public String getAeSecretKey() {
    return aeSecretKey;
  }

  public void setAeSecretKey(String aeSecretKey) {
    this.aeSecretKey = aeSecretKey;
  }

  public Boolean getLimiter() {
    return limiter;
  }

  public void setLimiter(Boolean limiter) {
    this.limiter = limiter;
  }

  public Boolean getPriceUpload() {
    return priceUpload;
  }

  public void setPriceUpload(Boolean priceUpload) {
    this.priceUpload = priceUpload;
  }

  public String getPriceUploadUrl() {
    return priceUploadUrl;
  }

  public void setPriceUploadUrl(String priceUploadUrl) {
    this.priceUploadUrl = priceUploadUrl;
  }

  public Boolean getPromotionApi() {
    return promotionApi;
  }

  public void setPromotionApi(Boolean promotionApi) {
    this.promotionApi = promotionApi;
  }

  public String getPromotionApiUrl() {
    return promotionApiUrl;
  }

  public void setPromotionApiUrl(String promotionApiUrl) {
    this.promotionApiUrl = promotionApiUrl;
  }

  public ItemConfigManualUpdate getManualUpdate() {
    return manualUpdate;
  }

  public void setManualUpdate(ItemConfigManualUpdate manualUpdate) {
    this.manualUpdate = manualUpdate;
  }

  public boolean isMobileStatsTask1() {
    return mobileStatsTask1;
  }

  public void setMobileStatsTask1(boolean mobileStatsTask1) {
    this.mobileStatsTask1 = mobileStatsTask1;
  }

  public ArrayList<String> getMobileStatsTask1Urls() {
    return mobileStatsTask1Urls;
  }

  public void setMobileStatsTask1Urls(
      ArrayList<String> mobileStatsTask1Urls) {
    this.mobileStatsTask1Urls = mobileStatsTask1Urls;
  }
}
