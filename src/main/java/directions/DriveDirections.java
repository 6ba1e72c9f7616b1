package directions;

/** Asks for driving directions. */
public class DriveDirections extends RouteCommand {
  public DriveDirections(DirectionsRequest request) {
    super(request, 0);
  }
}
