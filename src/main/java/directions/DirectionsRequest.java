package directions;

/** The two ends of a directions request; a missing end is null. */
public class DirectionsRequest {
  private final Endpoint start;
  private final Endpoint destination;

  public DirectionsRequest(Endpoint start, Endpoint destination) {
    this.start = start;
    this.destination = destination;
  }

  public Endpoint getStart() {
    return start;
  }

  public Endpoint getDestination() {
    return destination;
  }

  /** The route nodes, start then destination; a missing start is the current location. */
  LayerOption[] toNodes() {
    Endpoint from = start == null ? Endpoint.myLocation() : start;
    return new LayerOption[] {
        from.toNode(), destination == null ? null : destination.toNode()};
  }
}
