package io.dordabex.android.network.models.request;

/**
 * Session token with its expiry and the user's e-mail and name, as kept in the preferences.
 */
public class UserData {

  /**
   * Every field is null until it is set.
   */
  private String token;

  /**
   * The expiry is kept as a string; nothing here parses or checks it.
   */
  private String timeExpired;

  private String email;

  private String name;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getTimeExpired() {
    return timeExpired;
  }

  public void setTimeExpired(String timeExpired) {
    this.timeExpired = timeExpired;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
