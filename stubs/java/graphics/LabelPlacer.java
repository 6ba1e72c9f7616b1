// Stand-in for the GL renderer: writes the geometry of a road (or shape) and its labels into a
// tile layer's buffers. The plain renderer draws no GL, so it writes nothing.
package graphics;

import java.util.List;

import buffer.ShapeBuffer;
import buffer.TextBuffer;
import buffer.TriangleBuffer;

import geo.GeoPoint;
import geo.PointList;

public class LabelPlacer {
  private static final LabelPlacer INSTANCE = new LabelPlacer();

  public static LabelPlacer getInstance() {
    return INSTANCE;
  }

  public void place(PointList path, float offset, GeoPoint origin, int zoom, float spacing,
      TriangleBuffer vertices, ShapeBuffer indices, TextBuffer texCoords, Object colors) {
  }

  /** Places a label shape: its fill and outline colors (16.16 fixed point gray). */
  public void place(PointList shape, float width, float height, GeoPoint origin, int zoom,
      int color, int outlineColor, TriangleBuffer vertices, ShapeBuffer outline,
      TextBuffer colors) {
  }

  /** The vertices the shapes (PointLists) take: four per point. */
  public static int vertexCount(List shapes) {
    int count = 0;
    for (Object shape : shapes) {
      count += 4 * ((PointList) shape).pointCount();
    }
    return count;
  }

  /** The indices the shapes (PointLists) take: six per segment. */
  public static int indexCount(List shapes) {
    int count = 0;
    for (Object shape : shapes) {
      count += 6 * Math.max(0, ((PointList) shape).pointCount() - 1);
    }
    return count;
  }
}
