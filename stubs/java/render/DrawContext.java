// Stand-in for the renderer: the GL frame context layers prepare, draw and release with. The plain
// renderer has no GL thread, so it has no GL (getGl is null) and no GL layer is drawn with it.
package render;

import javax.microedition.khronos.opengles.GL10;

public class DrawContext {
  /** The state a single-quad label is drawn in. */
  public final QuadState singleRenderer = new QuadState();

  /** The state a label of several segments is drawn in. */
  public final MeshState multiRenderer = new MeshState();

  public GL10 getGl() {
    return null;
  }

  public GL10 gl() {
    return getGl();
  }

  /** Draws what is batched; the plain renderer batches nothing. */
  public void flush() {
  }

  /**
   * Whether work of the given milliseconds may be done within this frame. The plain renderer has
   * no frame deadline.
   */
  public boolean canWait(long millis) {
    return true;
  }

  public void resetTexturing() {
  }

  public void restoreDefaults() {
  }

  public int getMaxTextureSize() {
    return 2048;
  }

  public static class QuadState {
    public void apply(DrawContext dc) {
    }
  }

  public static class MeshState {
    public void activate(DrawContext dc) {
    }
  }
}
