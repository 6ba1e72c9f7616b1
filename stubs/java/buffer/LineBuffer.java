// Stand-in for the GL renderer: the line strips of a tile layer (ranges of the vertex buffer from
// an offset), drawn with a line width. The plain renderer draws no GL.
package buffer;

import render.DrawContext;

public class LineBuffer extends TriangleBuffer {
  private int offset;
  private int width;

  public LineBuffer(int capacity) {
    super(capacity);
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void addRange(int start, int count) {
  }

  public void draw(DrawContext dc) {
  }
}
