/*
 * Start button handler: turns measuring on, shows a message, then swaps the buttons.
 */
package app.ui.controls;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

class StartMeasureListener extends BaseTouchListener {

  final MeasureOverlay overlay;

  StartMeasureListener(MeasureOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public boolean onClick(TouchEvent event) {
    // Must come before updateTouchHandles, which reads the measuring flag.
    overlay.startMeasuring();
    overlay.controller.showMessage(Strings.get(694));
    overlay.updateTouchHandles();
    return true;
  }

}
