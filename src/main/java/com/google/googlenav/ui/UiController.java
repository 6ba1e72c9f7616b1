package com.google.googlenav.ui;

import android.app.Activity;
import android.widget.Toast;

/** Drives the main screen of the running activity. */
public class UiController {
  private final Activity activity;

  public UiController(Activity activity) {
    this.activity = activity;
  }

  public Activity getActivity() {
    return activity;
  }

  /** Shows a short message over the screen. */
  public void showMessage(String message) {
    MapContext.showToast(message, Toast.LENGTH_LONG);
  }
}
