package com.google.googlenav.ui.view;

public interface TouchListener extends Touchable {
  /**
   * Return true when the touch has been handled.
   */
  public default boolean onTouch(TouchEvent event) {
    return false;
  }

  /** A press on a card or button; by default the same as a touch. */
  public default boolean onPress(TouchEvent event) {
    return onTouch(event);
  }

  public default boolean onLongPress(TouchEvent event) {
    return false;
  }
}
