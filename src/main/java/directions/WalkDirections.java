package directions;

/** Asks for walking directions. */
public class WalkDirections extends RouteCommand {
  public WalkDirections(DirectionsRequest request) {
    super(request, 2);
  }
}
