/*
 * Touch handler that opens the controller's menu, the same action as the menu button handler, and
 * reports the touch handled.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiController;

class SettingsButtonListener extends BaseTouchListener {
  final TouchscreenButtons parent;
  final UiController host;

  SettingsButtonListener(TouchscreenButtons parent, UiController host) {
    this.parent = parent;
    this.host = host;
  }

  @Override
  public boolean onTouch(TouchEvent event) {
    host.getMenu().open();
    return true;
  }
}
