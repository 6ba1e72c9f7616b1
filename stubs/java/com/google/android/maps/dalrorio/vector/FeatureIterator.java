// Stand-in for the renderer: walks the features of a FeatureCollection.
package com.google.android.maps.dalrorio.vector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import labels.Feature;

public class FeatureIterator {
  private Iterator<Feature> iterator = new ArrayList<Feature>().iterator();

  public void reset(List<Feature> features) {
    iterator = new ArrayList<Feature>(features).iterator();
  }

  public boolean hasNext() {
    return iterator.hasNext();
  }

  public Feature next() {
    return iterator.next();
  }
}
