/*
 * Touch handler that asks the controller's map to show the user's location and always reports the
 * touch as handled.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiController;

class LocationButtonListener extends BaseTouchListener {
  final TouchscreenButtons parent;
  final UiController host;

  LocationButtonListener(TouchscreenButtons parent, UiController host) {
    this.parent = parent;
    this.host = host;
  }

  @Override
  public boolean onTouch(TouchEvent event) {
    host.getMap().showMyLocation();
    return true;
  }
}
