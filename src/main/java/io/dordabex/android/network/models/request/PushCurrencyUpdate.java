package io.dordabex.android.network.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body changing the currency of the user's settings.
 */
public class PushCurrencyUpdate {

  @SerializedName("currency")
  private String currency;

  /**
   * Serialized as {"currency": value}; the value is sent as given.
   */
  public PushCurrencyUpdate(String currency) {
    this.currency = currency;
  }
}
