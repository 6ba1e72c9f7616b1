// Stand-in for the GL renderer: builds the triangles of a wide line into GL buffers (two
// vertices per point, two triangles per segment).
package glutil;

import java.util.List;

import geo.GeoPoint;
import geo.PointList;
import glbuffer.ColorBuffer;
import glbuffer.IndexBuffer;
import glbuffer.VertexBuffer;

public class MeshBuilder {
  private static final MeshBuilder INSTANCE = new MeshBuilder();

  public static MeshBuilder getInstance() {
    return INSTANCE;
  }

  public static int getVertexCount(List lines, boolean caps) {
    int n = 0;
    for (Object line : lines) {
      n += 2 * ((PointList) line).size();
    }
    return n;
  }

  public static int getIndexCount(List lines, boolean caps) {
    int n = 0;
    for (Object line : lines) {
      n += 6 * Math.max(0, ((PointList) line).size() - 1);
    }
    return n;
  }

  public void addLine(PointList line, float width, boolean caps, GeoPoint origin, int size,
      float z, VertexBuffer vertices, IndexBuffer indices, Object textureCoords) {
    vertices.add(2 * line.size());
    indices.add(6 * Math.max(0, line.size() - 1));
  }

  public void addColors(int points, boolean caps, int color, int[] colors, ColorBuffer buffer) {
    buffer.add(2 * points);
  }
}
