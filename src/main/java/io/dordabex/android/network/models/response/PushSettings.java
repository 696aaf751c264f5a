package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The user's settings as the server keeps them; a field the server leaves out stays null.
 */
public class PushSettings {

  @SerializedName("currency")
  private String currency;

  @SerializedName("region")
  private String region;

  /**
   * Boxed Boolean, not boolean, so a missing field stays null instead of false. Check for null
   * before unboxing.
   */
  @SerializedName("enablePush")
  private Boolean enablePush;

  public String getCurrency() {
    return currency;
  }

  public String getRegion() {
    return region;
  }

  public Boolean isEnablePush() {
    return enablePush;
  }
}
