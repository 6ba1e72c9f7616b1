// Stands in for the renderer's labelled point feature (type 7; the name is the renaming's): two
// labels and a position. The server stand-in's tiles hold none.
package mapdata;

import geo.GeoPoint;

public class HistoryGroup extends Feature {
  private final NotifyErrorRunnable primary;
  private final NotifyErrorRunnable secondary;
  private final GeoPoint position;

  public HistoryGroup(FeatureId id, int rank, NotifyErrorRunnable primary,
      NotifyErrorRunnable secondary, GeoPoint position) {
    super(7, id, rank);
    this.primary = primary;
    this.secondary = secondary;
    this.position = position;
  }

  public NotifyErrorRunnable getPrimaryLabel() {
    return primary;
  }

  public NotifyErrorRunnable getSecondaryLabel() {
    return secondary;
  }

  public GeoPoint getPosition() {
    return position;
  }
}
