// Stands in for the renderer's GL vertex buffer: fixed-point vertices (x, y, z each, 65536 = 1)
// that the renderer draws from.
package geometry;

public class VertexBuffer {
  final int[] vertices;

  public VertexBuffer(int[] vertices) {
    this.vertices = vertices;
  }
}
