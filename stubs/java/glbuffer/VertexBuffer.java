// Stand-in for the GL renderer: a GL buffer of the given capacity that overlays fill and draw
// from. The plain renderer draws no GL, so it only counts what is put in.
package glbuffer;

import glstate.GlContext;

public class VertexBuffer {
  private final int capacity;
  private int count;

  public VertexBuffer(int capacity) {
    this.capacity = capacity;
  }

  public int getCount() {
    return count;
  }

  public void add(int n) {
    count += n;
  }

  public void addVertex(geo.GeoPoint point, int zoom) {
    count++;
  }

  public void reset(GlContext context) {
    count = 0;
  }

  public void release(GlContext context) {
    count = 0;
  }

  public void bind(GlContext context) {
  }

  public void draw(GlContext context, int mode) {
  }
}
