/*
 * Touch handler for a toolbar button that opens the data controller over the map, or shows a
 * message string when the device has no data connection.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.ui.UiController;

class DataButtonListener extends BaseTouchListener {
  final TouchscreenButtons parent;
  final UiController host;

  DataButtonListener(TouchscreenButtons parent, UiController host) {
    this.parent = parent;
    this.host = host;
  }

  @Override
  public boolean onTouch(TouchEvent event) {
    // Connectivity is checked at each touch, not cached.
    if (!AndroidContext.getInstance().getServices().getConnectivity().hasDataConnection()) {
      host.showMessage(Strings.get(813));
    } else {
      host.getDataController()
          .show(host.getMap(), true);
    }
    return true;
  }
}
