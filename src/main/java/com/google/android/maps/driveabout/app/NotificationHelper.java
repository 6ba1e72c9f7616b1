package com.google.android.maps.driveabout.app;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import data.NotificationData;

/** Shows a notice over the navigation screen for as long as it asks. */
public final class NotificationHelper {
  private NotificationHelper() {
  }

  public static void show(Context context, View anchor, NotificationData data) {
    Toast.makeText(context, data.getText(),
        data.getDuration() > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
