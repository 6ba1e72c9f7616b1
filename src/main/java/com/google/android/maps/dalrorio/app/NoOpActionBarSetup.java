/*
 * A destination view helper that drops control visibility changes, whereas ActionBarSetup records
 * them on the activity.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.DestinationViewHelper;

/**
 * Destination view helper that ignores visibility changes.
 */
class NoOpActionBarSetup extends DestinationViewHelper {
  @SuppressWarnings("unused")
  private final DestinationActivity activity;

  NoOpActionBarSetup(final DestinationActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void setControlsVisible(final boolean visible) {
  }
}
