// Stand-in for the GL renderer: the style texture coordinates of a layer's vertices, reserved per
// road from its offset in a texture of the given size. The plain renderer draws no GL, so it only
// counts what is reserved.
package graphics;

import render.DrawContext;

public class VertexBatch {
  private int count;

  public VertexBatch(int capacity, int maxTextureSize) {
  }

  public void reserve(int offset, int count) {
    this.count += count;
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
