/*
 * Static dialog helpers: show calls through directly, while dismiss logs any exception from
 * dismissing instead of letting it propagate.
 */
package com.google.googlenav.ui.android;

import android.app.Dialog;

import eventlog.DebugLog;

public class DialogHelper {
  
  public static void dismiss(final Dialog dialog) {
    try {
      dialog.dismiss();
    } catch (Exception e) {
      DebugLog.logException("UIDialogs.dismiss", e);
    }
  }
  
  public static void show(Dialog dialog) {
    dialog.show();
  }
}
