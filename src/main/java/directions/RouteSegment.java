package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A guidance point of a route step: where, before the step's maneuver, an announcement of a kind
 * (type) is due. Proto: 1 type, 2 distance before the maneuver in meters.
 */
public class RouteSegment {
  private final int type;
  /** Distance before the maneuver, in world units. */
  private final double distance;
  private RouteStep step;

  public RouteSegment(int type, double distance) {
    this.type = type;
    this.distance = distance;
  }

  /** The guidance point, or null when the proto has no type. */
  static RouteSegment parse(ProtoBuf proto, double unitsPerMeter) {
    if (!proto.has(1)) {
      return null;
    }
    return new RouteSegment(proto.getInt(1), proto.has(2) ? proto.getInt(2) * unitsPerMeter : 0);
  }

  void attach(RouteStep step) {
    this.step = step;
  }

  public RouteStep getStep() {
    return step;
  }

  public int getType() {
    return type;
  }

  public double getDistance() {
    return distance;
  }
}
