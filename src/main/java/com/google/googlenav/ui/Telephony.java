package com.google.googlenav.ui;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Whether this device can place phone calls (a place's call button needs it). */
public class Telephony {
  private final Context context;

  public Telephony(Context context) {
    this.context = context;
  }

  public boolean isAvailable() {
    TelephonyManager manager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
  }

  public boolean isCallingSupported() {
    return isAvailable();
  }
}
