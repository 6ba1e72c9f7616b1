/*
 * One offline area as a map item, located at its center and drawn as a thin outline of its
 * bounding rectangle. The outline is built once, in the constructor, from the prefetch result's
 * corners and is returned unchanged by getOverlay.
 */
package app.ui.controls;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.LayerItem;
import com.google.googlenav.common.util.ObjectDescriptor;
import com.google.googlenav.prefetch.android.PrefetchResult;
import com.google.googlenav.ui.MapOverlay;
import geo.LatLng;
import map.StyledRoute;

import java.util.List;

/**
 * An offline area, drawn on the map as the outline of its bounding
 * rectangle.
 */

class OfflineSegment implements LayerItem {
  private final LatLng location;
  private final MapOverlay overlay;

  public OfflineSegment(PrefetchResult prefetch) {
    this.location = prefetch.getCenter();
    // The five points trace the rectangle and return to the start: min (1,2) and max (3,4) give
    // (1,2), (1,4), (3,4), (3,2), (1,2).
    this.overlay = new StyledRoute(new LatLng[] {
                                               prefetch.getMinCorner(), new LatLng(prefetch.getMinCorner().getLatitude(), 
                                                                        prefetch.getMaxCorner().getLongitude()),
                                               prefetch.getMaxCorner(), new LatLng(prefetch.getMaxCorner().getLatitude(), 
                                                                        prefetch.getMinCorner().getLongitude()),
                                               prefetch.getMinCorner()},
                                               0xFF2A4568, 1, 
                                               -1, (LatLng[][]) null);
  }

  @Override
  public int getType() {
    return 4;
  }

  @Override
  public LatLng getLocation() {
    return this.location;
  }

  public MapOverlay getOverlay() {
    return this.overlay;
  }
  
  @Override
  public List getSubItems() {
    return ImmutableList.of();
  }

  @Override
  public byte getIconType() {
    return 1;
  }

  @Override
  public boolean isHighlighted() {
    return false;
  }

  @Override
  public Object getPayload() {
    return this;
  }

  @Override
  public ObjectDescriptor describe() {
    // Size is reported as 0.
    ObjectDescriptor descriptor = new ObjectDescriptor(
        "OfflineLayer", 
        0);
    return descriptor;
  }
}
