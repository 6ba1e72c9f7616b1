/*
 * Click handler that asks the owning helper's activity to start navigation whenever the view is
 * tapped.
 */
package com.google.android.maps.driveabout.app;

import android.view.View;

class DestinationClickListener implements View.OnClickListener {
  final DestinationViewHelper owner;

  DestinationClickListener(DestinationViewHelper owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.activity.startNavigation();
  }

}
