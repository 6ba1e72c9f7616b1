package geo;

/** Converts between LatLng (microdegrees) and world points (GeoPoint). */
public final class GeoConverter {
  private GeoConverter() {
  }

  public static GeoPoint toGeoPoint(LatLng latLng) {
    return GeoPoint.fromLatLngE6(latLng.getLatE6(), latLng.getLngE6());
  }

  /** Sets out to the world point of the LatLng and returns it. */
  public static GeoPoint toGeoPoint(LatLng latLng, GeoPoint out) {
    out.setLatLngE6(latLng.getLatE6(), latLng.getLngE6());
    return out;
  }

  public static LatLng toLatLng(GeoPoint point) {
    return new LatLng(point.getLatE6(), point.getLngE6());
  }
}
