// Stand-in for the renderer's loaded map feature (what a feature loader returns for a tile); its
// geometry says what it is.
package labels;

import map.Geometry;

public class Feature {
  private final Geometry geometry;

  public Feature(Geometry geometry) {
    this.geometry = geometry;
  }

  public Geometry getGeometry() {
    return geometry;
  }
}
