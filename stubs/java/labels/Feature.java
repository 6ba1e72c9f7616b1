// Stand-in for the renderer's loaded map feature (what a feature loader returns for a tile); its
// geometry says what it is.
package labels;

import map.Geometry;

public class Feature {
  private final Geometry geometry;
  private final int[] labelIndices;

  public Feature(Geometry geometry) {
    this(geometry, new int[0]);
  }

  /** A feature with labels: the indices of their texts in the tile's string table. */
  public Feature(Geometry geometry, int[] labelIndices) {
    this.geometry = geometry;
    this.labelIndices = labelIndices;
  }

  public int[] getLabelIndices() {
    return labelIndices;
  }

  public Geometry getGeometry() {
    return geometry;
  }
}
