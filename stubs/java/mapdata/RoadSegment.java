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
