package com.google.android.maps.dalrorio.app;

/**
 * Classes implementing this interface can be refreshed in order to update their state.
 */
public interface Refreshable {

  /**
   * Refreshes the state.
   */
  public void refresh();

}
