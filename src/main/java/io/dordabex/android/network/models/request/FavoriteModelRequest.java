/*
 * Request body describing one favorite: site name and region, product and warehouse ids, the push
 * and price-limit switches, and the limit amount with its currency. Each field is serialized under
 * its own name.
 */
package io.dordabex.android.network.models.request;

import com.google.gson.annotations.SerializedName;

public class FavoriteModelRequest {

  @SerializedName("warehouseId")
  private String warehouseId;

  @SerializedName("productId")
  private String productId;

  @SerializedName("siteName")
  private String siteName;

  @SerializedName("siteRegion")
  private String siteRegion;

  @SerializedName("priceLimit")
  private double priceLimit;

  @SerializedName("priceLimitCurrency")
  private String priceLimitCurrency;

  @SerializedName("isPushEnabled")
  private boolean isPushEnabled;

  @SerializedName("isPriceLimitEnabled")
  private boolean isPriceLimitEnabled;

  /**
   * The constructor starts with siteName, productId, warehouseId, which is not the field order, so
   * positional calls must follow this list. priceLimit is a primitive and carries whatever is
   * passed, whatever isPriceLimitEnabled says.
   */
  public FavoriteModelRequest(String siteName, String productId, String warehouseId,
      String siteRegion, boolean isPushEnabled, boolean isPriceLimitEnabled, double priceLimit,
      String priceLimitCurrency) {
    this.siteName = siteName;
    this.productId = productId;
    this.warehouseId = warehouseId;
    this.siteRegion = siteRegion;
    this.isPushEnabled = isPushEnabled;
    this.isPriceLimitEnabled = isPriceLimitEnabled;
    this.priceLimit = priceLimit;
    this.priceLimitCurrency = priceLimitCurrency;
  }
}
