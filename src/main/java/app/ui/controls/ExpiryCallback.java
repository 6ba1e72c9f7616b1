/*
 * Callback interface whose single method ExpiryTimer calls when its alarm fires.
 */
package app.ui.controls;

public interface ExpiryCallback {
  public abstract void onExpired();
}
