package com.google.googlenav.networkinitiated;

import android.content.Intent;

/** A handler of pushed intents: whether it takes one, and handling it. */
public interface CheckinServiceHolder {
  boolean canHandle(Intent intent);

  void handle(Intent intent);
}
