/*
 * Request body that Gson writes under the keys "type", "email" and "password". The constructor
 * sets all three, and only the e-mail can be read back.
 */
package io.dordabex.android.network.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Session request by e-mail and password.
 */
public class LoginWithEmail {

  @SerializedName("type")
  private String type;

  @SerializedName("email")
  private String email;

  @SerializedName("password")
  private String password;

  public LoginWithEmail(String type, String email, String password) {
    this.type = type;
    this.email = email;
    this.password = password;
  }

  public String getEmail() {
    return email;
  }
}
