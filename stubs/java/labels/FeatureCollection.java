// Stand-in for the renderer: the features of one tile, handed out through a FeatureIterator.
package labels;

import com.google.android.maps.dalrorio.vector.FeatureIterator;

import java.util.ArrayList;
import java.util.List;

public class FeatureCollection extends Feature {
  private final List<Feature> features = new ArrayList<Feature>();

  public FeatureCollection() {
    super(null);
  }

  public void add(Feature feature) {
    features.add(feature);
  }

  /** Puts the collection's features into the iterator. */
  public void iterate(FeatureIterator iterator) {
    iterator.reset(features);
  }
}
