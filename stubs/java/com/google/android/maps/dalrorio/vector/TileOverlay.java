// Stand-in for the map renderer: a layer of tiles of one model (traffic, satellite, base overlay)
// drawn over the map at a priority. The plain renderer fetches and draws no such tiles.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

import model.ModelType;

public class TileOverlay extends ShowPlaceholderRunnable {
  private final ModelType model;
  private float priority;

  TileOverlay(ModelType model) {
    this.model = model;
  }

  public static TrafficTileOverlay createTrafficOverlay(Resources resources, ModelType model) {
    return new TrafficTileOverlay(model);
  }

  public static TileOverlay createSatelliteOverlay(ModelType model, Resources resources) {
    return new TileOverlay(model);
  }

  public static TileOverlay createOverlay(ModelType model, boolean transparent, boolean labels,
      Resources resources) {
    return new TileOverlay(model);
  }

  public ModelType getModel() {
    return model;
  }

  public void setPriority(float priority) {
    this.priority = priority;
  }

  public float getPriority() {
    return priority;
  }
}
