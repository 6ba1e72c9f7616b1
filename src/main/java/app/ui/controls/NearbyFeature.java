package app.ui.controls;

import com.google.googlenav.LayerItem;

/**
 * Either a feature of a layer near a tap location, or a placeholder that
 * holds no feature data.
 */
public class NearbyFeature {

  /** Not used for placeholders i.e. if this instance refers to a placeholder. */
  private final MapLayer layer;

  /** Not used for placeholders i.e. if this instance refers to a placeholder. */
  private final LayerItem feature;

  /** Not used for placeholders i.e. if this instance refers to a placeholder. */
  private final int index;

  /**
   * Not final: it may include the hidden-layer penalty and can be replaced through the setter.
   */
  private long distanceSquared;

  private final boolean placeholder;

  private boolean selected;

  public static NearbyFeature create(MapLayer layer, LayerItem feature,
      int index, long distanceSquared) {
    return new NearbyFeature(layer, feature, index, distanceSquared,
        /* placeholder= */false);
  }

  public static NearbyFeature createPlaceholder(long distanceSquared) {
    // A placeholder has no layer, so it never gets the penalty. Its index is -1.
    return new NearbyFeature(null, null, -1, distanceSquared,
        /* placeholder= */true);
  }

  private NearbyFeature(MapLayer layer, LayerItem feature, int index,
      long distanceSquared, boolean placeholder) {
    this.layer = layer;
    this.feature = feature;
    this.index = index;
    this.distanceSquared = distanceSquared;
    this.placeholder = placeholder;
    // Visibility is read once, at creation. A later setDistanceSquared replaces the value and
    // drops any penalty.
    if (layer != null && !layer.isVisible()) {
      // features of hidden layers sort after the others.
      this.distanceSquared += LayerManager.DISTANCE_PENALTY;
    }

    this.selected = false;
  }

  public MapLayer getLayer() {
    return layer;
  }

  public LayerItem getFeature() {
    return feature;
  }

  public int getIndex() {
    return index;
  }

  public long getDistanceSquared() {
    return distanceSquared;
  }

  /**
   * @param distanceSquared the distanceSquared to set
   */
  public void setDistanceSquared(long distanceSquared) {
    this.distanceSquared = distanceSquared;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isPlaceholder() {
    return placeholder;
  }

  /**
   * The printed distance includes the hidden-layer penalty when one was added.
   */
  @Override
  public String toString() {
    return "layer=" + layer + ", feature=" + feature + ", index=" + index
        + ", pixelDistanceSquared=" + distanceSquared;
  }
}
