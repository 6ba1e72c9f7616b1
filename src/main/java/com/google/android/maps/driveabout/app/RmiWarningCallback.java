package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.UsageLogger;

import android.content.DialogInterface;

/** The RMI warning was confirmed: the option is turned on, as without the warning. */
class RmiWarningCallback implements DialogInterface.OnClickListener {
  private final RmiPreference preference;

  RmiWarningCallback(RmiPreference preference) {
    this.preference = preference;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    UsageLogger.logEvent("1");
    preference.setChecked(true);
  }
}
