package directions;

/** Asks for bicycling directions. */
public class BikeDirections extends RouteCommand {
  public BikeDirections(DirectionsRequest request) {
    super(request, 3);
  }
}
