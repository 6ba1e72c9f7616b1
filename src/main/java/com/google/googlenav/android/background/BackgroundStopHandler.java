package com.google.googlenav.android.background;

import android.os.Bundle;

import com.google.android.apps.gmm.map.internal.store.prefetch.MapDataCache;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.android.MapContext;
import com.google.googlenav.ui.UiController;

/**
 * Stops the background work of the current map context.
 * 
 */
public class BackgroundStopHandler {
  private final boolean isFinishing;

  public BackgroundStopHandler(Bundle extras) {
    // A missing "is_finishing" extra defaults to false. A null extras bundle throws here.
    isFinishing = extras.getBoolean("is_finishing", false);
  }

  /**
   * Stops the map data cache and the UI controller of the current map context, if there is one.
   */
  public void stopBackgroundWork() {
    AndroidContext instance = AndroidContext.getInstance();
    if (instance != null) {
      MapContext jmapContext = instance.getMapContext();
      if (jmapContext != null) {
        UiController uiController = jmapContext.getUiController();
        if (uiController != null) {
          // peekInstance may return null, so a cache is stopped only if one is present. The cache
          // is stopped before the UI controller.
          MapDataCache mapDataCache = MapDataCache.peekInstance();
          if (mapDataCache != null) {
            mapDataCache.stop();
          }
          uiController.stop(isFinishing);
        }
      }
    }
  }
}
