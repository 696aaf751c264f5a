/*
 * Request holder with public fields for creating a user from a credential type, an email, a
 * password, a user id and an access token.
 */
package io.dordabex.android.network.models.request;

public class CreateUserRequest {

  public String type;
  public String userId;
  public String email;
  public String password;
  public String accessToken;

  /**
   * The parameter order is type, email, password, userId, accessToken, which differs from the
   * field order.
   */
  public CreateUserRequest(String type, String email, String password, String userId,
      String accessToken) {
    this.type = type;
    this.email = email;
    this.password = password;
    this.userId = userId;
    this.accessToken = accessToken;
  }
}
