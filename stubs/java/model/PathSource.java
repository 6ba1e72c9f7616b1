// Stand-in for the map renderer's path source: the map feature (by id) whose geometry a path
// request loads.
package model;

public final class PathSource {
  private final String featureId;

  private PathSource(String featureId) {
    this.featureId = featureId;
  }

  public static PathSource of(String featureId) {
    return new PathSource(featureId);
  }

  public String getFeatureId() {
    return featureId;
  }
}
