// Stands in for the renderer's road feature (type 2): its name labels and its line.
package mapdata;

public class RoadSegment extends Feature {
  private final NotifyErrorRunnable[] labels;
  private final FeatureLine line;

  public RoadSegment(FeatureId id, int rank, NotifyErrorRunnable[] labels, FeatureLine line) {
    super(2, id, rank);
    this.labels = labels;
    this.line = line;
  }

  private geo.PointList points;
  private LabelGroup[] labelGroups;

  /** A road label feature made by the app along a line of points (navigation's step labels). */
  public RoadSegment(FeatureId id, geo.PointList points, LabelGroup[] labelGroups,
      LabelStyle style, int rank, Object data, int minZoom, int maxZoom, int flags, int[] extra) {
    this(id, rank, new NotifyErrorRunnable[0], null);
    this.points = points;
    this.labelGroups = labelGroups;
  }

  public geo.PointList getPoints() {
    return points;
  }

  public LabelGroup[] getLabelGroups() {
    return labelGroups;
  }

  public int getLabelCount() {
    return labels.length;
  }

  public NotifyErrorRunnable getLabel(int i) {
    return labels[i];
  }

  public FeatureLine getPolyline() {
    return line;
  }
}
