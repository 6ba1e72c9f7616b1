package directions;

/**
 * A routing option sent with a route request, by its number.
 */
public class RouteOption {
  private final int type;

  public RouteOption(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
