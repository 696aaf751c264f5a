/*
 * Support request body pairing message content with an email address in public fields.
 */
package io.dordabex.android.network.models.request;

public class SupportRequest {

  public String content;
  public String email;

  public SupportRequest(String content, String email) {
    this.content = content;
    this.email = email;
  }
}
