// Stand-in for the GL renderer: an index buffer of a tile layer's shapes, drawn in a GL primitive
// mode. The plain renderer draws no GL.
package buffer;

import render.DrawContext;

public class ShapeBuffer extends TriangleBuffer {
  public ShapeBuffer(int capacity) {
    super(capacity);
  }

  public void draw(DrawContext dc, int mode) {
  }
}
