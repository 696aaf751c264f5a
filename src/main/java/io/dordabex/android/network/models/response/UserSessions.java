package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * A session: its bearer token and when it expires.
 */
public class UserSessions {

  /**
   * The token string itself. timeExpired is kept as received, unparsed.
   */
  @SerializedName("value")
  private String value;

  @SerializedName("timeExpired")
  private String timeExpired;

  public String getValue() {
    return value;
  }

  public String getTimeExpired() {
    return timeExpired;
  }
}
