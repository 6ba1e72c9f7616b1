// Stands in for the renderer's cache of vector map tiles: clearing it empties the stand-in tile
// store, so every tile is fetched again.
package com.google.android.maps.dalrorio.vector;

import datastore.ModelFactory;
import datastore.TileFetcher;
import model.ModelType;

public final class VectorMapCache {
  private VectorMapCache() {
  }

  public static void clearCache() {
    ((TileFetcher) ModelFactory.getModel(ModelType.MAP)).clear();
  }
}
