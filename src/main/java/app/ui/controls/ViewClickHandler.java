/*
 * Logs a tap on the overlay button created by MainScreen.showOverlay and forwards it to the screen
 * as action 2904, which opens the dialog manager's menu; long clicks stay unhandled.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.ClickHandler;
import com.google.googlenav.ui.view.TouchEvent;

import eventlog.Logger;

class ViewClickHandler implements ClickHandler {
  final MainScreen screen;

  ViewClickHandler(MainScreen screen) {
    this.screen = screen;
  }

  @Override
  public boolean onClick(TouchEvent event) {
    Logger.log(97, "f",
        "nb");
    screen.handleAction(2904, -1, null);
    return true;
  }

  @Override
  public boolean onLongClick(TouchEvent event) {
    return false;
  }
}
