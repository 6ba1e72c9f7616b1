package com.google.googlenav.ui.view;

/**
 * A touch button's listener that names its presses clicks: a press is a click, a long press a
 * long click.
 */
public interface ClickHandler extends TouchListener {
  boolean onClick(TouchEvent event);

  boolean onLongClick(TouchEvent event);

  @Override
  default boolean onPress(TouchEvent event) {
    return onClick(event);
  }

  @Override
  default boolean onLongPress(TouchEvent event) {
    return onLongClick(event);
  }
}
