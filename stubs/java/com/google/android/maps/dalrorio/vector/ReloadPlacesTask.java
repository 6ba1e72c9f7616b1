// Stand-in for the map renderer: an overlay layer of markers, found by kind with findLayer. It
// keeps its markers in order, draws the bitmap markers (a destination pin) at their points, and
// tells its tap listener nothing (the plain renderer does no hit tests on markers).
package com.google.android.maps.dalrorio.vector;

import android.graphics.Canvas;

import camera.Viewport;
import marker.MapMarker;

import java.util.ArrayList;
import java.util.List;

public abstract class ReloadPlacesTask extends ShowPlaceholderRunnable {
  private final List<VectorOverlayItem> markers = new ArrayList<VectorOverlayItem>();
  private int layerIndex;
  private LayerItemListener tapListener;

  public void setLayerIndex(int index) {
    layerIndex = index;
  }

  public synchronized void addMarker(VectorOverlayItem marker) {
    markers.add(marker);
    requestRefresh();
  }

  public synchronized void removeMarker(VectorOverlayItem marker) {
    markers.remove(marker);
    requestRefresh();
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    float[] xy = new float[2];
    for (VectorOverlayItem item : getMarkers()) {
      if (item instanceof MapMarker && ((MapMarker) item).getBitmap() != null) {
        MapMarker marker = (MapMarker) item;
        viewport.toScreen(marker.getLocation(), xy);
        canvas.drawBitmap(marker.getBitmap(), xy[0] - marker.getAnchorX(),
            xy[1] - marker.getAnchorY(), null);
      }
    }
  }

  public synchronized void clear() {
    markers.clear();
    requestRefresh();
  }

  public synchronized List<VectorOverlayItem> getMarkers() {
    return new ArrayList<VectorOverlayItem>(markers);
  }

  private final List<labels.MapLabel> labelList = new ArrayList<labels.MapLabel>();
  private labels.MapLabel selectedLabel;

  /** Adds a label (a sign) to the layer. */
  public synchronized void add(labels.MapLabel label) {
    labelList.add(label);
    requestRefresh();
  }

  /** Removes the labels the filter accepts. */
  public synchronized void removeMatching(labels.LabelFilter filter, boolean refresh) {
    for (int i = labelList.size() - 1; i >= 0; i--) {
      if (filter.accept(labelList.get(i))) {
        if (labelList.get(i) == selectedLabel) {
          selectedLabel = null;
        }
        labelList.remove(i);
      }
    }
    requestRefresh();
  }

  public synchronized List<labels.MapLabel> getLabels() {
    return new ArrayList<labels.MapLabel>(labelList);
  }

  public labels.MapLabel getSelectedLabel() {
    return selectedLabel;
  }

  public void setSelectedLabel(labels.MapLabel label) {
    selectedLabel = label;
  }

  public void setTapListener(LayerItemListener listener) {
    tapListener = listener;
  }
}
