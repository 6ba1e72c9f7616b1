/*
 * Starts the location reporting service when an intent's "op" extra equals "uploadHistory".
 * Intents with any other or missing op are ignored.
 */
package com.google.googlenav.networkinitiated;

import android.content.Context;
import android.content.Intent;

import com.google.googlenav.friend.reporting.LocationReportingService;

public class UploadHistoryIntentHandler implements CheckinServiceHolder {

  private Context context;

  public UploadHistoryIntentHandler(Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandle(Intent i) {
    return "uploadHistory".equals(i.getStringExtra("op"));
  }

  @Override
  public void handle(Intent i) {
    String op = i.getStringExtra("op");
    // Repeats the canHandle test, so calling handle directly with another intent does nothing.
    if ("uploadHistory".equals(op)) {
      Intent intent = new Intent(context, LocationReportingService.class);
      context.startService(intent);
    }
  }
}
