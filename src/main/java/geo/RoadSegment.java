package geo;

/**
 * A road of the map data: its names, its speed limit and its geometry. A snapped location fix
 * keeps the road it lies on (GmmLocation.getRoute()).
 */
public class RoadSegment {
  private final String[] names;
  private final int speedLimit;
  private final PointList points;
  private final boolean forwardBlocked;
  private final boolean backwardBlocked;
  private final boolean stopped;

  public RoadSegment(String[] names, int speedLimit) {
    this(names, speedLimit, null, false, false, false);
  }

  /**
   * @param points the road's polyline in its direction, or null when it has no geometry
   * @param forwardBlocked travel along the polyline's direction is not allowed (one-way road)
   * @param backwardBlocked travel against it is not allowed
   * @param stopped traffic on the road stands still
   */
  public RoadSegment(String[] names, int speedLimit, PointList points, boolean forwardBlocked,
      boolean backwardBlocked, boolean stopped) {
    this.names = names;
    this.speedLimit = speedLimit;
    this.points = points;
    this.forwardBlocked = forwardBlocked;
    this.backwardBlocked = backwardBlocked;
    this.stopped = stopped;
  }

  /** Road shields (sign images) by name index: the map data holds none, so no name has one. */
  public boolean hasIcon(int i) {
    return getIconKey(i) != null;
  }

  /** The key of name i's road shield for images.ImageLoader, or null. */
  public String getIconKey(int i) {
    return null;
  }

  public int getNameCount() {
    return names.length;
  }

  public String getName(int i) {
    return names[i];
  }

  public int getSpeedLimit() {
    return speedLimit;
  }

  /** The polyline, or null when the road has no geometry. */
  public PointList getPoints() {
    return points;
  }

  /** The polyline's length in metres; 0 when there is no geometry. */
  public double getLength() {
    double length = 0;
    for (int i = 1; points != null && i < points.size(); i++) {
      GeoPoint a = points.get(i - 1);
      GeoPoint b = points.get(i);
      double units = Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
      length += units / GeoPoint.unitsPerMeter((a.getY() + b.getY()) / 2);
    }
    return length;
  }

  public boolean isForwardBlocked() {
    return forwardBlocked;
  }

  public boolean isBackwardBlocked() {
    return backwardBlocked;
  }

  public boolean isStopped() {
    return stopped;
  }
}
