/*
 * Touch handler that opens the controller's menu and always reports the touch as handled.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiController;

class MenuButtonListener extends BaseTouchListener {
  final TouchscreenButtons parent;
  final UiController host;

  MenuButtonListener(TouchscreenButtons parent, UiController host) {
    this.parent = parent;
    this.host = host;
  }

  @Override
  public boolean onTouch(TouchEvent event) {
    host.getMenu().open();
    return true;
  }
}
