// Stand-in for the map renderer's indoor floor: a level of a building, named by its level id, with
// the map feature id of the level's outline and the outline itself (world points).
package model;

import geo.Polyline;

public final class Floor {
  private final String levelId;
  private final String featureId;
  private final Polyline geometry;

  public Floor(String levelId, String featureId, Polyline geometry) {
    this.levelId = levelId;
    this.featureId = featureId;
    this.geometry = geometry;
  }

  public String getLevelId() {
    return levelId;
  }

  public String getFeatureId() {
    return featureId;
  }

  public Polyline getGeometry() {
    return geometry;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Floor && ((Floor) o).levelId.equals(levelId)
        && ((Floor) o).featureId.equals(featureId);
  }

  @Override
  public int hashCode() {
    return levelId.hashCode() * 31 + featureId.hashCode();
  }

  /** The level id, as a floor picker lists it. */
  @Override
  public String toString() {
    return levelId;
  }
}
