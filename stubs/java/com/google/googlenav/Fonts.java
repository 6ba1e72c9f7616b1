// Stand-in for the legacy 2D drawing backend's font table (the renderer's): makes the fonts the
// map overlays draw with, by size class (0 small, 1 medium, 2 large), weight and color.
package com.google.googlenav;

import graphics.Font;

public final class Fonts {
  private static final int[] SIZES_DP = {12, 14, 18};

  private Fonts() {
  }

  public static Font create(int size, boolean bold, int color) {
    int dp = SIZES_DP[Math.max(0, Math.min(SIZES_DP.length - 1, size))];
    return new Font(com.google.googlenav.common.Config.getInstance().dipToPixels(dp), bold, color);
  }
}
