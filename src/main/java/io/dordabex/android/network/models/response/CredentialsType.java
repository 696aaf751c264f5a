/*
 * Credential kinds with their lowercase wire names. Gson maps them through the annotations, and
 * getName returns the same text: GOOGLE gives "google", while name() gives "GOOGLE".
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

public enum CredentialsType {

  @SerializedName("email")
  EMAIL("email"),
  @SerializedName("vk")
  VK("vk"),
  @SerializedName("facebook")
  FACEBOOK("facebook"),
  @SerializedName("google")
  GOOGLE("google");


  private String name;

  CredentialsType(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }
}
