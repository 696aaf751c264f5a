/*
 * Response carrying a European Union flag and a code string, filled by Gson under the annotated
 * keys. A missing isEuropeanUnion key leaves the flag false, and a missing code leaves it null.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

public class GdprModel {

  @SerializedName("isEuropeanUnion")
  private boolean isEuropeanUnion;

  @SerializedName("code")
  private String code;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public boolean isEuropeanUnion() {
    return isEuropeanUnion;
  }

  public void setEuropeanUnion(boolean isEuropeanUnion) {
    this.isEuropeanUnion = isEuropeanUnion;
  }
}
