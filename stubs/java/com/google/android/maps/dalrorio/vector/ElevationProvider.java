// Stand-in for the map renderer: loads indoor floor outlines from the tiles named by a request
// and hands each to the request's callback. The outlines are tile features, and no tile data is
// fetched yet: requests are kept until tile data can answer them, and no callback runs.
package com.google.android.maps.dalrorio.vector;

import elevation.ElevationCallback;

import java.util.ArrayList;
import java.util.List;

public class ElevationProvider {
  private final List pending = new ArrayList();

  /** Asks for the floor outlines in the tiles (download jobs); the callback gets each one. */
  public synchronized void requestElevations(List jobs, ElevationCallback callback) {
    pending.add(new Object[] {new ArrayList(jobs), callback});
  }
}
