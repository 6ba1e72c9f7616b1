package geo;

import app.indoor.IndoorLevel;

/**
 * The indoor context of a place or a location fix: the building level it is on. A location fix
 * carries it (GmmLocation.getIndoor), the map finds it under a point, and the camera keeps the one
 * shown.
 */
public final class LocationContext {
  private final IndoorLevel level;
  /** Level number times 1000 (extra "levelNumberE3"); Integer.MIN_VALUE when unknown. */
  private final int number;
  /** Where the level was seen (the fix that carried it), or null. */
  private final LatLng point;

  public LocationContext(IndoorLevel level, int number) {
    this(level, number, null);
  }

  public LocationContext(IndoorLevel level, int number, LatLng point) {
    this.level = level;
    this.number = number;
    this.point = point;
  }

  /** The position the context was seen at, or null when it came without one. */
  public LatLng getPoint() {
    return point;
  }

  public IndoorLevel getLevel() {
    return level;
  }

  /** The id of the indoor place (its level) this context is on, or null. */
  public String getPlaceId() {
    return level == null ? null : level.getId();
  }

  public int getNumber() {
    return number;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LocationContext)) {
      return false;
    }
    LocationContext other = (LocationContext) o;
    return (level == null ? other.level == null : level.equals(other.level))
        && number == other.number;
  }

  @Override
  public int hashCode() {
    return (level == null ? 0 : level.hashCode()) * 31 + number;
  }

  @Override
  public String toString() {
    return level + "@" + number;
  }
}
