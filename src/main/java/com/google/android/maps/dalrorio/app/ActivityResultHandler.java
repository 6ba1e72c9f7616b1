package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.content.Intent;

import directions.LayerOption;

/**
 * Handles the result of the activity the navigation screen started with request code 1: an
 * accepted result names the picked option in its data; a cancelled one closes the screen's
 * dialogs.
 */
final class ActivityResultHandler {
  private ActivityResultHandler() {
  }

  static void handleResult(Activity activity, int resultCode, Intent data,
      DialogManager dialogManager, RouteListener listener) {
    listener.onStart();
    if (resultCode == Activity.RESULT_OK && data != null && data.getDataString() != null) {
      listener.onRouteUpdate(new LayerOption(null, data.getDataString(), null));
    } else if (resultCode == Activity.RESULT_CANCELED && dialogManager != null) {
      dialogManager.dismissDialogs();
    }
    listener.onStop();
  }
}
