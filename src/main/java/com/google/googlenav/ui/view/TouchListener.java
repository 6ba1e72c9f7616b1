package com.google.googlenav.ui.view;

public interface TouchListener extends Touchable {
  /**
   * Return true when the touch has been handled.
   */
  public boolean onTouch(TouchEvent event);
}
