package com.google.googlenav.android;

import android.content.DialogInterface;
import android.view.KeyEvent;


/**
 * Forwards back key presses on a dialog to a {@link DialogHelper}.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
  
  /**
   * The {@link MapContext} that this listener is associated with.
   */
  final MapContext activity;
  
  /**
   * The {@link DialogHelper} that handles the back key.
   */
  final DialogHelper dialogView;

  /**
   * Constructs a listener to keep track of a {@link MapContext}.
   * 
   * @param activity the activity to keep track of.
   * @param dialogView the {@link DialogHelper} that handles the back key
   */
  BackKeyListener(MapContext activity, DialogHelper dialogView) {
    this.activity = activity;
    this.dialogView = dialogView;
  }
  
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Only the back key is consumed. Returning true stops the dialog's default back handling,
    // while other keys return false and keep their normal behaviour.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dialogView.handleBackKey();
      return true;
    }
    return false;
  }
}
