package com.google.googlenav.ui.android;

/**
 * Indicates an object that can be refreshed.
 */
public interface Refreshable {

  /**
   * Updates the object.
   */
  void refresh();

}
