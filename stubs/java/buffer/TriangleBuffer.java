// Stand-in for the GL renderer: a vertex buffer a tile layer fills with triangles and draws from.
// The plain renderer draws no GL, so it only counts the vertices put in.
package buffer;

import geo.GeoPoint;

import render.DrawContext;

public class TriangleBuffer {
  private final int capacity;
  private int count;

  public TriangleBuffer(int capacity) {
    this.capacity = capacity;
  }

  public void add(GeoPoint point, int zoom) {
    count++;
  }

  public int count() {
    return count;
  }

  public int vertexCount() {
    return count;
  }

  public int indexCount() {
    return 0;
  }

  public void prepare(DrawContext dc) {
  }

  public void release(DrawContext dc) {
    count = 0;
  }

  public void bind(DrawContext dc) {
  }
}
