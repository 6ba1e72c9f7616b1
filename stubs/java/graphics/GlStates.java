// Stand-in for the GL renderer: the numbered GL states (blending, texturing) a layer applies
// before it draws. The plain renderer draws no GL.
package graphics;

import javax.microedition.khronos.opengles.GL10;

import render.DrawContext;

public class GlStates {
  private static final GlStates NONE = new GlStates();

  public static GlStates get(DrawContext dc, int id) {
    return NONE;
  }

  public void apply(GL10 gl) {
  }
}
