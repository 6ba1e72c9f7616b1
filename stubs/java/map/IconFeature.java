// Stand-in for the renderer: an icon feature of a layer tile: its point, text, priority and the
// values the layer attached (the first names the icon).
package map;

import geo.GeoPoint;

import java.util.List;

import mapdata.LabelElement;

public class IconFeature extends Geometry {
  private final GeoPoint anchor;
  private final String text;
  private final int priority;
  private final List<LabelElement> values;

  public IconFeature(GeoPoint anchor, String text, int priority, List<LabelElement> values) {
    this.anchor = anchor;
    this.text = text;
    this.priority = priority;
    this.values = values;
  }

  public GeoPoint getAnchor() {
    return anchor;
  }

  public String getText() {
    return text;
  }

  public int getPriority() {
    return priority;
  }

  public List<LabelElement> getValues() {
    return values;
  }
}
