package com.google.googlenav.ui.view.android.rideabout;

import android.view.View;

/** A tap on a walking view's header or footer: opens its steps, or closes them when open. */
class PendingState implements View.OnClickListener {
  private final WalkingDirectionsView view;

  PendingState(WalkingDirectionsView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (view.routeStep.isExpanded()) {
      view.collapse();
    } else {
      view.expand();
    }
  }
}
