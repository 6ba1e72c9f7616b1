/*
 * Layer item for one measured point or for the lowest-elevation marker, told apart by icon type.
 * The short constructor builds a tapped point with icon type 21 and index 0, and MeasureOverlay
 * builds the marker with type 22 and index 1.
 */
package app.ui.controls;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.LayerItem;
import com.google.googlenav.common.util.ObjectDescriptor;
import geo.LatLng;

import java.util.List;

public class MeasurePoint implements LayerItem {

  private final LatLng location;
  private byte kind;
  private final int index;

  public MeasurePoint(LatLng latLng) {
    this(latLng, (byte) 21, 0);
  }

  public MeasurePoint(LatLng latLng, byte kind, int index) {
    this.location = latLng;
    this.kind = kind;
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public int getType() {
    return 3;
  }

  @Override
  public LatLng getLocation() {
    return location;
  }

  @Override
  public List getSubItems() {
    return ImmutableList.of();
  }

  @Override
  public byte getIconType() {
    return kind;
  }

  @Override
  public boolean isHighlighted() {
    return false;
  }

  @Override
  public Object getPayload() {
    // The item is its own payload.
    return this;
  }

  @Override
  public ObjectDescriptor describe() {
    // Reports a fixed 16 plus the location's own size, so a null location gives 16.
    int size = 0;
    if (location != null) {
      size += location.getSizeInBytes();
    }
    return new ObjectDescriptor("MeasurementLayer", 4 + 4 + 8 + size);
  }

}
