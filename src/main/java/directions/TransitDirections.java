package directions;

/** Asks for transit directions, for the time the user chose. */
public class TransitDirections extends RouteCommand {
  private final TimeOption time;

  public TransitDirections(DirectionsRequest request, TimeOption time) {
    super(request, 1);
    this.time = time;
  }

  public TimeOption getTime() {
    return time;
  }
}
