package places;

import geo.LatLng;
import geo.LocationContext;

/**
 * One end of a directions request as the directions entry holds it: text the user typed (which
 * stays editable and is offered suggestions), or a resolved place with its point (shown dimmed,
 * selected as a whole). Typed text that is a "lat,lng" pair has that point.
 */
public class PlaceRef {
  private final String title;
  private final LatLng point;
  private final LocationContext location;
  private final boolean userEntered;
  private final boolean saved;
  private final Integer rank;
  private final Integer index;

  private PlaceRef(String title, LatLng point, LocationContext location, boolean userEntered,
      boolean saved, Integer rank, Integer index) {
    this.title = title;
    this.point = point;
    this.location = location;
    this.userEntered = userEntered;
    this.saved = saved;
    this.rank = rank;
    this.index = index;
  }

  /** Text the user typed. */
  public static PlaceRef fromText(String text) {
    return new PlaceRef(text, LatLng.parse(text), null, true, false, null, null);
  }

  /** A resolved point (a location fix or a place), with its indoor context if any. */
  public static PlaceRef fromLatLng(LatLng point, LocationContext location) {
    return new PlaceRef(null, point, location, false, false, null, null);
  }

  /** A place picked from a list (a search result or a saved place): title and point. */
  public static PlaceRef fromPlace(String title, LatLng point, boolean saved, int rank,
      int index) {
    return new PlaceRef(title, point, null, false, saved, rank, index);
  }

  /** A named place with its address (a result's bubble); the address may be null. */
  public static PlaceRef fromPlace(String title, String address, LatLng point) {
    PlaceRef place = fromPlace(title, point, false, 0, 0);
    place.address = address;
    return place;
  }

  private String address;

  /** The place's address, or null. */
  public String getAddress() {
    return address;
  }

  /** Typed text gets suggestions; a resolved place does not. */
  public boolean isSuggestEnabled() {
    return userEntered;
  }

  public boolean isUserEntered() {
    return userEntered;
  }

  public String getTitle() {
    return title;
  }

  /** The place's point, or null while it is text only. */
  public LatLng getPoint() {
    return point;
  }

  public LocationContext getLocation() {
    return location;
  }

  public boolean isSaved() {
    return saved;
  }

  public Integer getRank() {
    return rank;
  }

  public Integer getIndex() {
    return index;
  }

  /** A place with a point can be sent on (to a car, another app). */
  public boolean isSendable() {
    return point != null;
  }
}
