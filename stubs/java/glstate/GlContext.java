// Stand-in for the GL renderer's context: the GL interface an overlay draws with. The plain
// renderer has no GL thread and never calls the GL draw path, so there is no GL here.
package glstate;

import javax.microedition.khronos.opengles.GL10;

public class GlContext {
  /** The vertices of a full-view quad. */
  public final glbuffer.VertexBuffer quadVertices = new glbuffer.VertexBuffer(4);

  public GL10 getGL() {
    return null;
  }

  public void setupTexturedDraw() {
  }

  public void setupUntexturedDraw() {
  }

  public void setupColoredDraw() {
  }
}
