/*
 * Touch handler that asks the controller to show screen 2 and always reports the touch as handled.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.ui.UiController;

class ModeButtonListener extends BaseTouchListener {
  final TouchscreenButtons parent;
  final UiController host;

  ModeButtonListener(TouchscreenButtons parent, UiController host) {
    this.parent = parent;
    this.host = host;
  }

  @Override
  public boolean onTouch(TouchEvent event) {
    host.showScreen(2);
    return true;
  }
}
