package geo;

/**
 * A road of the map data: its names and its speed limit. A snapped location fix keeps the road it
 * lies on (GmmLocation.getRoute()).
 */
public class RoadSegment {
  private final String[] names;
  private final int speedLimit;

  public RoadSegment(String[] names, int speedLimit) {
    this.names = names;
    this.speedLimit = speedLimit;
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
}
