// Stand-in for the map renderer: renderer-wide settings.
package com.google.android.maps.dalrorio.vector;

public final class VectorUtils {
  private static volatile float maxZoom = 21f;

  private VectorUtils() {
  }

  /** Sets the highest zoom the renderer draws tiles at (the float zoom of the top zoom level). */
  public static void apply(float zoom) {
    maxZoom = zoom;
  }

  /** Whether views over the map's bottom must leave room for copyright text (the stand-in draws none). */
  public static boolean isCopyrightPaddingNeeded() {
    return false;
  }

  static float getMaxZoom() {
    return maxZoom;
  }
}
