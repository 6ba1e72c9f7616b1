package com.google.googlenav.ui.view;

/**
 * Base of the listeners of map buttons and cards. Subclasses name their handler onTouch, onAction
 * or onClick; a touch falls through to whichever they override.
 */
public abstract class BaseTouchListener implements CardListener {

  @Override
  public boolean onTouch(TouchEvent event) {
    return onAction(event);
  }

  public boolean onAction(TouchEvent event) {
    return onClick(event);
  }

  public boolean onClick(TouchEvent event) {
    return false;
  }
}
