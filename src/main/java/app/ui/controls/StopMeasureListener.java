/*
 * Stop button handler: ends measuring with logging and updates the buttons.
 */
package app.ui.controls;

import com.google.googlenav.ui.view.BaseTouchListener;
import com.google.googlenav.ui.view.TouchEvent;

class StopMeasureListener extends BaseTouchListener {

  final MeasureOverlay overlay;

  StopMeasureListener(MeasureOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public boolean onClick(TouchEvent event) {
    overlay.stopMeasuring(true);
    overlay.updateTouchHandles();
    return true;
  }

}
