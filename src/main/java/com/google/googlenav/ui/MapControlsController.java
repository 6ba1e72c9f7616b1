package com.google.googlenav.ui;

import android.graphics.Point;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.view.CardView;
import com.google.googlenav.ui.view.TouchEvent;
import com.google.googlenav.ui.view.TouchListener;
import com.google.googlenav.ui.view.TouchscreenButtons;

import event.WizardResult;
import app.map.view.MapController;

/**
 * Drives the zoom-out (first) and zoom-in (second) buttons. Presses are matched to them by
 * identity.
 */
public class MapControlsController implements TouchListener {

  // The map whose zoom the controls change.
  private final MapController host;
  
  // Control that zooms out/in
  private CardView firstControl;
  private CardView secondControl;
  /**
   * Stays (0,0) here and is passed to every layout call.
   */
  private final Point controlOffset = new Point(0, 0);
  
  public MapControlsController(MapController host) {
    this.host = host;
  }

  /**
   * Controls are allowed when forced by config or when the device lacks multi-touch.
   */
  public static boolean isControlsAllowed() {
    return AppConfig.getInstance().isZoomControlsForced() || !Config.getInstance().hasMultiTouch();
  }

  /**
   * With buttons disabled, existing controls are removed, but the fields still hold them.
   */
  public void createControls() {
    if (AppConfig.getInstance().isZoomButtonsEnabled()) {
      firstControl = TouchscreenButtons.getInstance().createButton(1, this, null);
      secondControl = TouchscreenButtons.getInstance().createButton(2, this, null);
    } else {
      if (firstControl != null) {
        firstControl.remove();
      }
      if (secondControl != null) {
        secondControl.remove();
      }
    }
  }
  
  public void layoutControls(ScreenRegion parentRegion) {
    // Visibility is refreshed before layout, so a button at a zoom limit is laid out hidden.
    refreshControls();
    if (firstControl != null) {
      firstControl.layout(controlOffset, parentRegion);
    }
    if (secondControl != null) {
      secondControl.layout(controlOffset, parentRegion);
    }
  }

  public void refreshControls() {
    // Hide the zoom out button at the minimum zoom.
    if (host.isZoomedOutFully()) {
      setFirstVisible(false);
    } else {
      setFirstVisible(true);
    }
    // Hide the zoom in button at the maximum zoom.
    if (host.isZoomedInFully()) {
      setSecondVisible(false);
    } else {
      setSecondVisible(true);
    }
    host.updateZoomState();
  }
  
  /**
   * Shows or hides the first control (zoom out).
   * 
   * @param enable true to show the control, false to hide it
   */
  private void setFirstVisible(boolean enable) {
    if (firstControl != null) {
      firstControl.setVisible(enable);
    }
  }

  /**
   * Shows or hides the second control (zoom in).
   * 
   * @param enable true to show the control, false to hide it
   */
  private void setSecondVisible(boolean enable) {
    if (secondControl != null) {
      secondControl.setVisible(enable);
    }
  }
  
  /**
   * Only an active result zooms, using the zoom-out flag at the result's point. Returns whether
   * the host handled it.
   */
  public boolean handleStep(WizardResult result) {
    boolean handled = false;
    if (result.isActive()) {
      handled = host.zoomAt(false, result.getX(), result.getY());
    }
    return handled;
  }
  
  @Override
  public boolean onPress(TouchEvent e) {
    boolean handled = true;
    // The null checks let presses arrive before createControls has run.
    if (firstControl != null && e == firstControl) {
      host.zoom(false);
    } else if (secondControl != null && e == secondControl) {
      host.zoom(true);
    } else {
      handled = false;
    }
    return handled;
  }
  
  @Override
  public boolean onLongPress(TouchEvent e) {
    return false;
  }
}
