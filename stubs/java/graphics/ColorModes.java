// Stand-in for the GL renderer: sets the GL color state of a numbered color mode. The plain
// renderer draws no GL.
package graphics;

import javax.microedition.khronos.opengles.GL10;

public final class ColorModes {
  private ColorModes() {
  }

  public static void apply(GL10 gl, int mode) {
  }
}
