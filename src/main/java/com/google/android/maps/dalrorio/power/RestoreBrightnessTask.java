/*
 * Clears the window's brightness override so the screen returns to its normal brightness. The
 * power manager posts it only when both its scheduler and window are set.
 */
package com.google.android.maps.dalrorio.power;

import android.view.WindowManager;

/**
 * Restores the screen brightness.
 */
class RestoreBrightnessTask implements Runnable {
  final NavigationPowerManager manager;
  
  RestoreBrightnessTask(NavigationPowerManager manager) {
    this.manager = manager;
  }
  
  public void run() {
    WindowManager.LayoutParams params = manager.window.getAttributes();
    params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    manager.window.setAttributes(params);
  }
}
