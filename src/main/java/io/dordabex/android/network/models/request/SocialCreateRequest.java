/*
 * Request holder with public fields for a credential type, a user id and an access token, set once
 * by the constructor.
 */
package io.dordabex.android.network.models.request;

public class SocialCreateRequest {
  public String type;
  public String userId;
  public String accessToken;

  public SocialCreateRequest(String type, String userId, String accessToken) {
    this.type = type;
    this.userId = userId;
    this.accessToken = accessToken;
  }
}
