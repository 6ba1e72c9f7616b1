package directions;

import app.location.GmmLocation;
import app.location.LocationProvider;
import geo.LatLng;

/**
 * One end of a directions request: the device's current location, or a place the user typed
 * (an address, or "lat,lng" in degrees).
 */
public class Endpoint {
  private final String query;
  /** The place's name where the end is a named place, else null. */
  private final String name;
  /** The named place's address, or null. */
  private final String address;

  private Endpoint(String query) {
    this(query, null, null);
  }

  private Endpoint(String query, String name, String address) {
    this.query = query;
    this.name = name;
    this.address = address;
  }

  /**
   * A named place at a point (a result's bubble), with its address if known: the route and its
   * page keep both.
   */
  public static Endpoint fromPlace(String name, String address, LatLng point) {
    return new Endpoint(point.toString(), name, address);
  }

  /** The place's name, or null for typed text and the current location. */
  public String getName() {
    return name;
  }

  public String getAddress() {
    return address;
  }

  /** The current location, taken when the route is requested. */
  public static Endpoint myLocation() {
    return new Endpoint(null);
  }

  /** A typed place. */
  public static Endpoint fromQuery(String query) {
    return new Endpoint(query);
  }

  public boolean isMyLocation() {
    return query == null;
  }

  public String getQuery() {
    return query;
  }

  /**
   * The route node for this end: the best location fix, or the typed place with its point when
   * the text is a "lat,lng" pair. A node without a point makes the request invalid.
   */
  LayerOption toNode() {
    if (query == null) {
      LocationProvider provider = LocationProvider.getInstance();
      GmmLocation fix = provider == null ? null : provider.getBestLocation();
      return new LayerOption(fix == null ? null : fix.toE6Point());
    }
    return new LayerOption(LatLng.parse(query), name != null ? name : query, null);
  }
}
