/*
 * Request body with two push flags. Only the default favorites flag has accessors, and toString
 * shows only that flag.
 */
package io.dordabex.android.network.models.request;

public class EnableDefaultFavoritesPushUpdate {

  private boolean enableDefaultFavoritesPush;
  private boolean enablePush;

  /**
   * The one-argument form leaves enablePush at its default of false.
   */
  public EnableDefaultFavoritesPushUpdate(boolean enableDefaultFavoritesPush) {
    this.enableDefaultFavoritesPush = enableDefaultFavoritesPush;
  }

  /**
   * enablePush comes first here, so new EnableDefaultFavoritesPushUpdate(true, false) turns push
   * on but default favorites push off.
   */
  public EnableDefaultFavoritesPushUpdate(boolean enablePush, boolean enableDefaultFavoritesPush) {
    this.enableDefaultFavoritesPush = enableDefaultFavoritesPush;
    this.enablePush = enablePush;
  }

  public boolean isEnableDefaultFavoritesPush() {
    return enableDefaultFavoritesPush;
  }

  public void setEnableDefaultFavoritesPush(boolean enableDefaultFavoritesPush) {
    this.enableDefaultFavoritesPush = enableDefaultFavoritesPush;
  }

  @Override
  public String toString() {
    return "EnableDefaultFavoritesPushUpdate{" +
        "enableDefaultFavoritesPush" + enableDefaultFavoritesPush +
        "'}";
  }
}
