package io.dordabex.android.network.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body changing the region of the user's settings.
 */
public class PushRegionUpdate {

  @SerializedName("region")
  private String region;

  /**
   * Serialized as {"region": value}; the value is sent as given.
   */
  public PushRegionUpdate(String region) {
    this.region = region;
  }
}
