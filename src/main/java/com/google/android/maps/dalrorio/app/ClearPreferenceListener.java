/*
 * Handles a dialog click by turning the warning preference off and then resetting the navigation
 * service's state. Any button index does this, and navigationService must already be set when the
 * click arrives.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.RmiPreference;

import android.content.DialogInterface;

class ClearPreferenceListener implements DialogInterface.OnClickListener {
  final NavigationActivity activity;

  ClearPreferenceListener(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RmiPreference.setShowWarning(activity, false);
    // Reset the navigation state.
    activity.navigationService.getState().reset();
  }
}
