// Stand-in for the renderer: the tile listener of the sign overlay. It is told of loaded tiles
// and, for the ListDiffer, names the tiles under the route in view (none with the plain renderer).
package model;

import java.util.ArrayList;
import java.util.List;

import camera.ViewState;
import labels.Feature;
import loader.FeatureListener;
import mapdata.DownloadJob;

public class Listener implements FeatureListener {
  @Override
  public void onFeatureChanged(DownloadJob job, Feature feature, boolean fromFile,
      long downloadTimeMs) {
  }

  /** The tiles in view. */
  public List<DownloadJob> tilesFor(ViewState viewState) {
    return new ArrayList<DownloadJob>();
  }
}
