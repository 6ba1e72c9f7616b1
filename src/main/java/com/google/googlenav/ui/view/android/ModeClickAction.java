/*
 * Click handler that passes one fixed action code to the transport mode selector, which forwards
 * it to its parent screen with argument 0.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

class ModeClickAction extends ClickHandler {
  final TransportModeSelector owner;
  final int mode;

  ModeClickAction(TransportModeSelector transportModeSelector, int actionCode) {
    owner = transportModeSelector;
    mode = actionCode;
  }

  @Override
  public void handleClick(View v) {
    owner.dispatchAction(mode);
  }
}
