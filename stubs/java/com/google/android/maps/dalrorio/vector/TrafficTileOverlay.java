// Stand-in for the map renderer: the traffic tile layer, with listeners told when it changes.
package com.google.android.maps.dalrorio.vector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ModelType;

public class TrafficTileOverlay extends TileOverlay {
  private final List<TrafficOverlayListener> listeners =
      new CopyOnWriteArrayList<TrafficOverlayListener>();

  TrafficTileOverlay(ModelType model) {
    super(model);
  }

  public void addListener(TrafficOverlayListener listener) {
    listeners.add(listener);
  }

  public void removeListener(TrafficOverlayListener listener) {
    listeners.remove(listener);
  }
}
