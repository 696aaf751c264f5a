/*
 * Holds the required and recommended version strings taken from the configuration response.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemConfigManualUpdate {

  @Expose
  @SerializedName("requiredVersion")
  private String requiredVersion;

  @Expose
  @SerializedName("recommendedVersion")
  private String recommendedVersion;

  public void setRecommendedVersion(String recommendedVersion) {
    this.recommendedVersion = recommendedVersion;
  }

  /**
   * The getter is spelled getRecomendedVersion, with one m, while the field and the setter use
   * recommendedVersion.
   */
  public String getRecomendedVersion() {
    return this.recommendedVersion;
  }

  public void setRequiredVersion(String requiredVersion) {
    this.requiredVersion = requiredVersion;
  }

  public String getRequiredVersion() {
    return this.requiredVersion;
  }
}
