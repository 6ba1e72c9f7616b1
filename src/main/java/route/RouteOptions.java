package route;

/**
 * The options the route being driven was asked with: travel mode (0 driving, 2 walking, 3
 * bicycling) and the avoidance bits.
 */
public class RouteOptions {
  private final int travelMode;
  private final int avoidances;

  public RouteOptions(int travelMode, int avoidances) {
    this.travelMode = travelMode;
    this.avoidances = avoidances;
  }

  public int getTravelMode() {
    return travelMode;
  }

  public int getAvoidances() {
    return avoidances;
  }
}
