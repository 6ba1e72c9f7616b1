// Stand-in for the renderer: told when a feature loader has loaded (or failed to load) a tile.
package loader;

import labels.Feature;
import mapdata.DownloadJob;

public interface FeatureListener {
  void onFeatureChanged(DownloadJob job, Feature feature, boolean fromFile, long downloadTimeMs);
}
