// Stands in for the renderer's vector tile feature: its type (2 road, 7 point group, 8/11 area),
// id and rank.
package mapdata;

public abstract class Feature {
  private final int type;
  private final FeatureId id;
  private final int rank;

  protected Feature(int type, FeatureId id, int rank) {
    this.type = type;
    this.id = id;
    this.rank = rank;
  }

  public int getType() {
    return type;
  }

  /** The feature's id, or null. */
  public FeatureId getFeatureId() {
    return id;
  }

  public int getRank() {
    return rank;
  }
}
