// Stands in for the renderer's map helpers: clearing its caches empties the stand-in tile store.
package com.google.android.maps.dalrorio.vector;

public final class VectorMapUtil {
  private VectorMapUtil() {
  }

  public static void clearCaches() {
    VectorMapCache.clearCache();
  }
}
