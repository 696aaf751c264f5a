/*
 * Request body holding one mutable flag, enablePush, with a getter, a setter and a toString that
 * shows its value.
 */
package io.dordabex.android.network.models.request;

public class PushEnableUpdate {

  private boolean enablePush;

  public PushEnableUpdate(boolean enablePush) {
    this.enablePush = enablePush;
  }

  public boolean isEnablePush() {
    return enablePush;
  }

  public void setEnablePush(boolean enablePush) {
    this.enablePush = enablePush;
  }

  @Override
  public String toString() {
    return "PushEnableUpdate{" +
        "enablePush" + enablePush +
        "'}";
  }
}
