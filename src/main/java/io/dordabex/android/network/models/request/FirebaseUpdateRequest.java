/*
 * Request wrapper for one Firebase token, with a mutable value and a toString that quotes it.
 */
package io.dordabex.android.network.models.request;

public class FirebaseUpdateRequest {

  private String firebaseToken;

  public FirebaseUpdateRequest(String firebaseToken) {
    this.firebaseToken = firebaseToken;
  }

  /**
   * The accessors are named getToken and setToken, while the field is firebaseToken.
   */
  public String getToken() {
    return firebaseToken;
  }

  public void setToken(String firebaseToken) {
    this.firebaseToken = firebaseToken;
  }

  @Override
  public String toString() {
    return "FirebaseUpdateRequest{" +
        "firebaseToken='" + firebaseToken + '\'' +
        '}';
  }
}
