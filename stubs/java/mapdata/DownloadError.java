// Stands in for the renderer's fetched map tile (the name is the renaming's): its model type, its
// coordinates, and whether it went over the size limit. The stand-in tile store hands one over
// only with a failed fetch.
package mapdata;

import model.ModelType;

public class DownloadError {
  private final ModelType type;
  private final DownloadJob coords;
  private final boolean exceedsLimit;

  public DownloadError(ModelType type, DownloadJob coords, boolean exceedsLimit) {
    this.type = type;
    this.coords = coords;
    this.exceedsLimit = exceedsLimit;
  }

  public ModelType getType() {
    return type;
  }

  public DownloadJob getCoords() {
    return coords;
  }

  public boolean exceedsLimit() {
    return exceedsLimit;
  }
}
