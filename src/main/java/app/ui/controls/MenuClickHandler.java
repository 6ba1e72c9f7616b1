/*
 * Toggles the location controls' visibility on each click of the button created by
 * ScreenModeStrategy.enter; long clicks return false and stay unhandled.
 */
package app.ui.controls;

import com.google.googlenav.ui.LocationControls;
import com.google.googlenav.ui.view.ClickHandler;
import com.google.googlenav.ui.view.TouchEvent;

class MenuClickHandler implements ClickHandler {
  final ScreenModeStrategy strategy;

  MenuClickHandler(
      ScreenModeStrategy strategy) {
    this.strategy = strategy;
  }

  @Override
  public boolean onClick(TouchEvent event) {
    LocationControls tracker = strategy.screen.controller
        .getLocationControls();
    tracker.setVisible(!tracker.isVisible());
    return true;
  }

  @Override
  public boolean onLongClick(TouchEvent event) {
    return false;
  }

}
