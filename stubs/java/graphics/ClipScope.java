// Stand-in for the GL renderer: clips drawing to the current tile between begin and end. The plain
// renderer draws no GL.
package graphics;

import render.DrawContext;

public final class ClipScope {
  private ClipScope() {
  }

  public static void begin(DrawContext dc) {
  }

  public static void end(DrawContext dc) {
  }
}
