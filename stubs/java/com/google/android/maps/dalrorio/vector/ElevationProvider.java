// Stand-in for the map renderer: loads indoor floor outlines from the tiles named by a request
// (path download jobs) and hands each to the request's callback. The stand-in's tiles hold no
// indoor features, so it answers with the outline that the request's jobs carry.
package com.google.android.maps.dalrorio.vector;

import elevation.ElevationCallback;
import model.DownloadJob;
import model.ElevationPath;

import java.util.List;

public class ElevationProvider {
  /** Asks for the floor outline in the tiles (download jobs); the callback gets it. */
  public void requestElevations(List jobs, ElevationCallback callback) {
    if (!jobs.isEmpty()) {
      callback.onElevationLoaded(new ElevationPath(((DownloadJob) jobs.get(0)).getGeometry()));
    }
  }
}
