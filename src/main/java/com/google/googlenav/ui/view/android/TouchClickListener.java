/*
 * On every touch event it activates the given parent screen and reports the touch as handled by
 * returning true.
 */
package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

/**
 * Touch listener that activates the parent screen.
 */
class TouchClickListener extends BaseTouchListener {

  final ActionButtons helper;
  final ParentScreen tabView;

  TouchClickListener(ActionButtons helper, ParentScreen tabView) {
    this.helper = helper;
    this.tabView = tabView;
  }

  @Override public boolean onTouch(TouchEvent e) {
    tabView.activate();
    return true;
  }

}
