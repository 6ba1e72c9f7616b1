package com.google.googlenav.suggest.android;

/**
 * Notified when a suggest view gains focus.
 */
public interface OnGetFocusListener {
  /**
   * Called on every focus gain, before the suggestions are filtered again.
   */
  public void onGetFocus();
}
