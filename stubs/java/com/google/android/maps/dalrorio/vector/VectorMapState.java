// Stands in for the renderer's map state, which the prefetch status refreshes before it reports.
// The stand-in renderer keeps no state beyond its plain tiles, so there is nothing to refresh.
package com.google.android.maps.dalrorio.vector;

public final class VectorMapState {
  private VectorMapState() {
  }

  public static void refresh() {
  }
}
