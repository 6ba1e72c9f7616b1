// Stand-in for the renderer: the GL frame context layers prepare, draw and release with. The plain
// renderer has no GL thread, so it has no GL (getGl is null) and no GL layer is drawn with it.
package render;

import javax.microedition.khronos.opengles.GL10;

public class DrawContext {
  public GL10 getGl() {
    return null;
  }

  public void resetTexturing() {
  }

  public void restoreDefaults() {
  }

  public int getMaxTextureSize() {
    return 2048;
  }
}
