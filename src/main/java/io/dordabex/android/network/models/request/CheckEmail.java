/*
 * Request body carrying one email address, serialized under the key email.
 */
package io.dordabex.android.network.models.request;

import com.google.gson.annotations.SerializedName;

public class CheckEmail {

  @SerializedName("email")
  public String email;

  public CheckEmail(String email) {
    this.email = email;
  }
}
