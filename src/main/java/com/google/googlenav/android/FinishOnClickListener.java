package com.google.googlenav.android;

import android.content.DialogInterface;

/**
 * Finishes the host activity of the {@link MapContext} when the
 * associated dialog is clicked.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
  
  /**
   * The {@link MapContext} that this listener is associated with.
   */
  final MapContext activity;
  
  /**
   * Constructs a listener to keep track of a {@link MapContext}.
   * 
   * @param activity the activity to keep track of.
   */
  FinishOnClickListener(MapContext activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any button finishes the host activity, since the button index in which is ignored.
    // hostActivity must not be null by then.
    activity.hostActivity.finish();
  }
}
