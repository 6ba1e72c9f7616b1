/*
 * LayerManager.notifyListener calls this after its layers change.
 */
package com.google.android.maps.dalrorio.app;

public interface LayerManagerListener {
  public void onLayersChanged(LayerManager manager);
}
