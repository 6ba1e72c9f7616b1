package com.google.googlenav.layer;

import com.google.googlenav.LayerResult;

/** Told when a layer's content has loaded (with what it was loaded for) or could not load. */
public interface LayerListener {
  void onLayerLoaded(String layerId, LayerResult result, boolean success);

  void onLayerFailed(String layerId);
}
