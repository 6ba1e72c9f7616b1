// Stand-in for the GL renderer: a buffer of 2D vertices (x, y pairs) that a label fills and draws
// from. The plain renderer draws no GL, so it only keeps the vertices put in.
package buffer;

import render.DrawContext;

public class VertexBuffer {
  private final float[] coords;
  private int count;

  public VertexBuffer(int capacity) {
    coords = new float[2 * capacity];
  }

  public void add(float x, float y) {
    coords[2 * count] = x;
    coords[2 * count + 1] = y;
    count++;
  }

  public void bind(DrawContext dc) {
  }

  public void release(DrawContext dc) {
  }

  /** Draws the strip of four vertices from the given first vertex; the plain renderer draws none. */
  public void draw(DrawContext dc, int first) {
  }
}
