/*
 * Handles registration broadcast intents. When the intent carries no error, or the error "NONE",
 * it queues a request that sends the intent's registration_id extra to the server with type 4, and
 * the outcome is then stored in preferences.
 */
package com.google.googlenav.networkinitiated;

import android.content.Context;
import android.content.Intent;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

public class RegistrationIntentHandler implements CheckinServiceHolder {

  private final Context context;

  public RegistrationIntentHandler(Context context) {
    this.context = context;
  }

  @Override
  public void handle(Intent i) {
    String token = i.getStringExtra("registration_id");
    String error = i.getStringExtra("error");
    String unregistered = i.getStringExtra("unregistered");

    // Any other error value queues nothing. A missing token is passed to the request as null.
    if (error == null || "NONE".equals(error)) {
      RegistrationRequest request = new RegistrationRequest(token,
          4,
          new PrefsRegistrationCallback(context));

      TaskDispatcher.getInstance().addRequest(request);
    }
  }

  @Override
  public boolean canHandle(Intent intent) {
    // Matches on the intent action only, not on any extra.
    return "com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction());
  }
}
