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

  // placepage
  /** Directions from my location to a point (a place page's point). */
  public static DirectionsRequest createFor(geo.LatLng point,
      com.google.googlenav.FriendRecord place) {
    return createFor(point, null, null, place);
  }

  /** Directions from my location to a point that the address names. */
  public static DirectionsRequest createFor(geo.LatLng point, String address,
      com.google.googlenav.FriendRecord place) {
    return createFor(point, null, address, place);
  }

  /**
   * Directions from a typed start (null: my location) to a point that the address names; the
   * route goes to the point, named by the place's title, else by the address.
   */
  public static DirectionsRequest createFor(geo.LatLng point, String start, String address,
      com.google.googlenav.FriendRecord place) {
    return new DirectionsRequest(start == null ? Endpoint.myLocation() : Endpoint.fromQuery(start),
        place != null && place.getTitle() != null
            ? Endpoint.fromPlace(place.getTitle(), address, point)
            : address != null ? Endpoint.fromPlace(address, address, point)
            : Endpoint.fromQuery(point.toString()));
  }

  /** Directions from my location to a point, as a place's page starts them. */
  public static DirectionsRequest createFromPlace(geo.LatLng point,
      com.google.googlenav.FriendRecord place) {
    return createFor(point, place);
  }
}
