// Stand-in for the renderer: the sky colors of a draw mode as red, green and blue components in
// 16.16 fixed point (0x10000 is full intensity).
package com.google.android.maps.dalrorio.vector;

final class SkyColors {
  private SkyColors() {
  }

  static int[] getColors(DrawMode mode) {
    return mode == DrawMode.NIGHT
        ? new int[] {0x2000, 0x2800, 0x4000}
        : new int[] {0xC000, 0xD800, 0xF000};
  }
}
