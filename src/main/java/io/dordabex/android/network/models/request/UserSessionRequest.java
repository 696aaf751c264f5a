/*
 * Session request body built from a credential type, a user id and an access token. The fields are
 * private and have no accessors, so only the constructor sets them, and Gson writes them under the
 * annotated keys.
 */
package io.dordabex.android.network.models.request;

import com.google.gson.annotations.SerializedName;

public class UserSessionRequest {

  @SerializedName("type")
  private String type;

  @SerializedName("userId")
  private String userId;

  @SerializedName("accessToken")
  private String accessToken;

  public UserSessionRequest(String type, String userId, String accessToken) {
    this.type = type;
    this.userId = userId;
    this.accessToken = accessToken;
  }
}
