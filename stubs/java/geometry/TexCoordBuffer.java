// Stands in for the renderer's GL texture-coordinate buffer: fixed-point coordinates (u, v each,
// 65536 = 1), one pair per vertex of the matching VertexBuffer.
package geometry;

public class TexCoordBuffer {
  final int[] coordinates;

  public TexCoordBuffer(int[] coordinates) {
    this.coordinates = coordinates;
  }
}
