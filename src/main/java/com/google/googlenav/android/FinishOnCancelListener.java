package com.google.googlenav.android;

import android.content.DialogInterface;

/**
 * Finishes the host activity of the {@link MapContext} when the
 * associated dialog is cancelled.
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {

  /**
   * The {@link MapContext} that this listener is associated with.
   */
  final MapContext activity;

  /**
   * Constructs a listener to keep track of a {@link MapContext}.
   * 
   * @param activity the activity to keep track of.
   */
  FinishOnCancelListener(MapContext activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling the dialog closes the whole host activity, not just the dialog. hostActivity must
    // not be null here.
    activity.hostActivity.finish();
  }
}
