// Stand-in for the GL renderer: sets the GL colour from an ARGB int.
package glutil;

import javax.microedition.khronos.opengles.GL10;

public final class ColorUtil {
  private ColorUtil() {
  }

  public static void setColor(GL10 gl, int argb) {
    gl.glColor4x(((argb >> 16) & 0xff) << 8, ((argb >> 8) & 0xff) << 8, (argb & 0xff) << 8,
        ((argb >>> 24) & 0xff) << 8);
  }
}
