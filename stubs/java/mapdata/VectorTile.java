// Stands in for the renderer's fetched vector tile: a fetched tile (DownloadError, the renaming's
// name) with its features; the stand-in tiles come whole from the server, never incomplete.
package mapdata;

import model.ModelType;

public class VectorTile extends DownloadError {
  private final int[][] features;

  /** The features as the server stand-in sends them: each {kind, x0, y0, x1, y1, ...}. */
  public VectorTile(DownloadJob coords, int[][] features) {
    super(ModelType.VECTOR, coords, false);
    this.features = features;
  }

  public boolean isIncomplete() {
    return false;
  }

  public int getFeatureCount() {
    return features.length;
  }
}
