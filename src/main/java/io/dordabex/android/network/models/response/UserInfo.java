/*
 * Holds the e-mail and name that Gson reads from the JSON keys "email" and "name". Neither can be
 * changed once parsed.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's e-mail and name.
 */
public class UserInfo {

  @SerializedName("email")
  private String email;

  @SerializedName("name")
  private String name;

  public String getEmail() {
    return email;
  }

  public String getName() {
    return name;
  }
}
