package com.google.googlenav.ui.android;

import android.view.KeyEvent;

import com.google.googlenav.android.MapContext;

import mapframework.AbstractMapController;

/**
 * Map keys of the map views: zoom keys (zoom in/out, plus, equals, minus) zoom one level about the
 * view center, the arrow keys pan by a quarter of the view. Other keys are left unhandled.
 */
public class KeyEventHandler {
  /** Pan step when the controller does not know its view size yet, in pixels. */
  private static final int MIN_PAN_STEP = 32;

  private final MapContext mapContext;

  public KeyEventHandler(MapContext mapContext) {
    this.mapContext = mapContext;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return handle(keyCode, 1);
  }

  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    return handle(keyCode, Math.max(1, repeatCount));
  }

  /** The actions run on key down; the key up of a map key is consumed so it goes no further. */
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return isMapKey(keyCode) && mapController() != null;
  }

  private boolean handle(int keyCode, int times) {
    AbstractMapController controller = mapController();
    if (controller == null || !isMapKey(keyCode)) {
      return false;
    }
    int stepX = Math.max(MIN_PAN_STEP, controller.getWidth() / 4) * times;
    int stepY = Math.max(MIN_PAN_STEP, controller.getHeight() / 4) * times;
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        controller.panTo(-stepX, 0);
        return true;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        controller.panTo(stepX, 0);
        return true;
      case KeyEvent.KEYCODE_DPAD_UP:
        controller.panTo(0, -stepY);
        return true;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        controller.panTo(0, stepY);
        return true;
      default:
        boolean zoomIn = isZoomInKey(keyCode);
        for (int i = 0; i < times; i++) {
          controller.zoom(zoomIn);
        }
        return true;
    }
  }

  private static boolean isZoomInKey(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_ZOOM_IN || keyCode == KeyEvent.KEYCODE_PLUS
        || keyCode == KeyEvent.KEYCODE_EQUALS;
  }

  private static boolean isMapKey(int keyCode) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_ZOOM_IN:
      case KeyEvent.KEYCODE_PLUS:
      case KeyEvent.KEYCODE_EQUALS:
      case KeyEvent.KEYCODE_ZOOM_OUT:
      case KeyEvent.KEYCODE_MINUS:
        return true;
      default:
        return false;
    }
  }

  /** The map controller the keys act on. */
  private AbstractMapController mapController() {
    return mapContext.getMapController();
  }
}
