package com.google.googlenav.android;

/**
 * The running reload of the places around the user. Its state picks the background of the
 * user-location button (TouchscreenButtons.updateButtonBackground): 3, 4 or 5.
 */
public class ReloadPlacesTask {
  /** The reload now running, or null. */
  public static ReloadPlacesTask current;

  private final int state;

  public ReloadPlacesTask(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }
}
