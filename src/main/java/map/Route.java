package map;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.ui.MapOverlay;
import geo.LatLng;

/** A line through points on the map, in one colour and width. */
public class Route implements MapOverlay {
  /** A point of a route message: 1 latitude E6, 2 longitude E6. */
  public static final ProtoBufType POINT = new ProtoBufType()
      .addElement(0x215, 1, null)
      .addElement(0x215, 2, null);

  /** A route message: its points in order (repeated 1). */
  public static final ProtoBufType ROUTE = new ProtoBufType()
      .addElement(0x41b, 1, POINT);

  /** The color and width a route from a message is drawn in. */
  static final int DEFAULT_COLOR = 0xff3366cc;
  static final int DEFAULT_WIDTH = 6;

  private final LatLng[] points;
  private final int color;
  private final int width;

  public Route(LatLng[] points, int color, int width) {
    this.points = points;
    this.color = color;
    this.width = width;
  }

  /** The route in a ROUTE message. */
  public static Route fromProto(ProtoBuf route) {
    LatLng[] points = new LatLng[route.getCount(1)];
    for (int i = 0; i < points.length; i++) {
      ProtoBuf point = route.getProtoBuf(1, i);
      points[i] = new LatLng(point.getInt(1), point.getInt(2));
    }
    return new Route(points, DEFAULT_COLOR, DEFAULT_WIDTH);
  }

  @Override
  public LatLng[] getPoints() {
    return points;
  }

  @Override
  public int getColor() {
    return color;
  }

  @Override
  public int getWidth() {
    return width;
  }
}
