/*
 * Request body holding a single price-limit flag.
 */
package io.dordabex.android.network.models.request;

public class PushPriceUpdate {

  /**
   * The field is package-private. The constructor and the accessors call it the push price state,
   * but they read and write this same field.
   */
  boolean isPriceLimitEnabled;

  public PushPriceUpdate(boolean isPushPrice){
    this.isPriceLimitEnabled = isPushPrice;
  }

  public boolean isPushPriceState(){
    return isPriceLimitEnabled;
  }

  public void setPushPriceState(boolean isPushPriceState){
    this.isPriceLimitEnabled = isPushPriceState;
  }

  @Override
  public String toString() {
    return "PushPriceUpdate{" +
        "isPriceLimitEnabled=" + isPriceLimitEnabled +
        '}';
  }
}
