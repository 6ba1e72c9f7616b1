// Stand-in for the renderer: walks the features of a FeatureCollection (or of a tile); mark and
// reset let a run of features be read again, peek reads the next one without taking it.
package com.google.android.maps.dalrorio.vector;

import java.util.ArrayList;
import java.util.List;

import labels.Feature;

public class FeatureIterator {
  private List<Feature> features = new ArrayList<Feature>();
  private int next;
  private int mark;

  public void reset(List<Feature> features) {
    this.features = new ArrayList<Feature>(features);
    next = 0;
    mark = 0;
  }

  public boolean hasNext() {
    return next < features.size();
  }

  public Feature next() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    return features.get(next++);
  }

  public Feature peek() {
    return hasNext() ? features.get(next) : null;
  }

  public void mark() {
    mark = next;
  }

  public void reset() {
    next = mark;
  }
}
