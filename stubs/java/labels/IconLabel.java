// Stand-in for the renderer: an icon label drawn at a point, with a hover icon and an offset.
package labels;

import android.graphics.Bitmap;

import geo.GeoPoint;
import map.IconFeature;

public class IconLabel extends MapLabel {
  private final String text;
  private final Bitmap icon;
  private final GeoPoint anchor;
  private final String layerId;

  public IconLabel(String text, Bitmap icon, Bitmap hoverIcon, int offsetX, int offsetY,
      GeoPoint anchor, int priority, IconFeature feature, String layerId) {
    this.text = text;
    this.icon = icon;
    this.anchor = anchor;
    this.layerId = layerId;
  }

  public String getText() {
    return text;
  }

  public Bitmap getIcon() {
    return icon;
  }

  public GeoPoint getAnchor() {
    return anchor;
  }

  public String getLayerId() {
    return layerId;
  }
}
