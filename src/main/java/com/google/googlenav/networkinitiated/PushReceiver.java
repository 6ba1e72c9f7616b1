package com.google.googlenav.networkinitiated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push messages (registration replies and pushed operations, declared in the
 * manifest) and hands each to the first handler that takes it.
 */
public class PushReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    CheckinServiceHolder[] handlers = {
        new RegistrationIntentHandler(context), new UploadHistoryIntentHandler(context)};
    for (CheckinServiceHolder handler : handlers) {
      if (handler.canHandle(intent)) {
        handler.handle(intent);
        return;
      }
    }
  }
}
