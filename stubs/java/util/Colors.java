// Stand-in for the renderer's color helpers (ARGB ints).
package util;

public final class Colors {
  private Colors() {
  }

  public static int alpha(int color) {
    return color >>> 24;
  }
}
