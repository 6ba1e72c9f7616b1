// Stands in for the renderer's area feature (types 8 and 11; the name is the renaming's): its
// labels and outline. The server stand-in's tiles hold none.
package mapdata;

public class NotifyLoadedRunnable extends Feature {
  private final NotifyErrorRunnable[] labels;
  private final FeatureLine line;

  public NotifyLoadedRunnable(int type, FeatureId id, int rank, NotifyErrorRunnable[] labels,
      FeatureLine line) {
    super(type, id, rank);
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
