package com.google.android.maps.dalrorio.power;

import android.view.WindowManager;

/**
 * Dims the screen brightness (given the dim level stored in the power
 * manager).
 */
class DimScreenTask implements Runnable {
  final NavigationPowerManager manager;
  
  DimScreenTask(NavigationPowerManager manager) {
    this.manager = manager;
  }
  
  public void run() {
    // Only posted when the manager has both a window and a scheduler.
    WindowManager.LayoutParams params = manager.window.getAttributes();
    params.screenBrightness = manager.dimLevel;
    manager.window.setAttributes(params);
  }
}
