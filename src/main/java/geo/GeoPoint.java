package geo;

/**
 * A mutable point in world coordinates: the Web-Mercator plane as a square 2^30 units wide.
 * x runs east from -2^29 (longitude -180) to 2^29 (longitude +180, wrapped to -2^29); y runs
 * north, 0 at the equator and +-2^29 at latitude +-85.0511. z is a height in the same units.
 * With 256-pixel tiles, one pixel at zoom level n covers 2^(22 - n) units. Degree values are
 * doubles, E6 values ints.
 */
public class GeoPoint {
  private static final int HALF_WORLD = 1 << 29;
  private static final double WORLD = 1 << 30;
  /** Units per meter on the equator: the world width over the equatorial circumference. */
  private static final double UNITS_PER_METER_AT_EQUATOR = WORLD / (2 * Math.PI * 6378137.0);

  private int x;
  private int y;
  private int z;

  public GeoPoint() {
  }

  public GeoPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }

  private GeoPoint(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  /** The Mercator-projected y, which is the world y. */
  public int getProjectedY() {
    return y;
  }

  public void setZ(int z) {
    this.z = z;
  }

  /** Sets x and y; z goes back to 0. */
  public void set(int x, int y) {
    this.x = x;
    this.y = y;
    this.z = 0;
  }

  public void set(GeoPoint p) {
    x = p.x;
    y = p.y;
    z = p.z;
  }

  // Latitude and longitude.

  public static GeoPoint fromLatLng(double latitude, double longitude) {
    GeoPoint p = new GeoPoint();
    p.setDegrees(latitude, longitude);
    return p;
  }

  public static GeoPoint fromDegrees(double latitude, double longitude) {
    return fromLatLng(latitude, longitude);
  }

  /** From microdegrees (int arguments are E6, as with fromLatLngE6). */
  public static GeoPoint fromLatLng(int latE6, int lngE6) {
    return fromLatLngE6(latE6, lngE6);
  }

  public static GeoPoint fromE6(int latE6, int lngE6) {
    return fromLatLngE6(latE6, lngE6);
  }

  public static GeoPoint fromLatLngE6(int latE6, int lngE6) {
    GeoPoint p = new GeoPoint();
    p.setLatLngE6(latE6, lngE6);
    return p;
  }

  public void setLatLngE6(int latE6, int lngE6) {
    setDegrees(latE6 / 1e6, lngE6 / 1e6);
  }

  private void setDegrees(double latitude, double longitude) {
    x = wrapX(Math.round(longitude * WORLD / 360.0));
    double sinLat = Math.sin(Math.toRadians(latitude));
    double mercator = 0.5 * Math.log((1 + sinLat) / (1 - sinLat));
    y = clampY(Math.round(mercator * WORLD / (2 * Math.PI)));
    z = 0;
  }

  /** Latitude in degrees. */
  public double getLatitude() {
    return Math.toDegrees(2 * Math.atan(Math.exp(y * 2 * Math.PI / WORLD)) - Math.PI / 2);
  }

  /** Longitude in degrees. */
  public double getLongitude() {
    return x * 360.0 / WORLD;
  }

  public int getLatE6() {
    return (int) Math.round(getLatitude() * 1e6);
  }

  public int getLngE6() {
    return (int) Math.round(getLongitude() * 1e6);
  }

  public int getLatitudeE6() {
    return getLatE6();
  }

  public int getLongitudeE6() {
    return getLngE6();
  }

  // Scale.

  /** World units per meter at a latitude in degrees (Mercator stretches by 1 / cos(lat)). */
  public static double unitsPerMeter(double latitude) {
    return UNITS_PER_METER_AT_EQUATOR / Math.cos(Math.toRadians(latitude));
  }

  /** World units per meter at a world y (cosh(2 pi y / 2^30) is 1 / cos(lat)). */
  public static double unitsPerMeter(int y) {
    return UNITS_PER_METER_AT_EQUATOR * Math.cosh(y * 2 * Math.PI / WORLD);
  }

  public static double latScale(double latitude) {
    return unitsPerMeter(latitude);
  }

  /** World units per meter at this point. */
  public double getUnitsPerMeter() {
    return unitsPerMeter(y);
  }

  public double getScale() {
    return getUnitsPerMeter();
  }

  public double getScaleFactor() {
    return getUnitsPerMeter();
  }

  /** This point moved by whole meters north and east. */
  public GeoPoint offset(int northMeters, int eastMeters) {
    double units = getUnitsPerMeter();
    return new GeoPoint(x + (int) Math.round(eastMeters * units),
        y + (int) Math.round(northMeters * units), z);
  }

  /** A vector of the given length in world units toward a bearing (degrees clockwise from north). */
  public static GeoPoint fromBearing(float bearing, float length) {
    double r = Math.toRadians(bearing);
    return new GeoPoint((int) Math.round(length * Math.sin(r)), (int) Math.round(length * Math.cos(r)));
  }

  /** Bearing from a to b in degrees clockwise from north, in [0, 360). */
  public static double headingBetween(GeoPoint a, GeoPoint b) {
    double heading = Math.toDegrees(Math.atan2((double) b.x - a.x, (double) b.y - a.y));
    return heading < 0 ? heading + 360 : heading;
  }

  public static double bearingBetween(GeoPoint a, GeoPoint b) {
    return headingBetween(a, b);
  }

  // Vector arithmetic (x, y and z).

  public GeoPoint plus(GeoPoint p) {
    return new GeoPoint(x + p.x, y + p.y, z + p.z);
  }

  public GeoPoint add(GeoPoint p) {
    return plus(p);
  }

  public GeoPoint minus(GeoPoint p) {
    return new GeoPoint(x - p.x, y - p.y, z - p.z);
  }

  public GeoPoint subtract(GeoPoint p) {
    return minus(p);
  }

  /** out = a - b. */
  public static void subtract(GeoPoint a, GeoPoint b, GeoPoint out) {
    out.x = a.x - b.x;
    out.y = a.y - b.y;
    out.z = a.z - b.z;
  }

  /** This point moved by an offset vector (the left side of a line, for a left normal). */
  public GeoPoint offsetLeft(GeoPoint offset) {
    return plus(offset);
  }

  /** This point moved against an offset vector (the right side, for a left normal). */
  public GeoPoint offsetRight(GeoPoint offset) {
    return minus(offset);
  }

  /** out = a + (b - a) * t. */
  public static void lerpInto(GeoPoint a, GeoPoint b, float t, GeoPoint out) {
    out.x = a.x + (int) Math.round(((double) b.x - a.x) * t);
    out.y = a.y + (int) Math.round(((double) b.y - a.y) * t);
    out.z = a.z + (int) Math.round(((double) b.z - a.z) * t);
  }

  public GeoPoint lerp(GeoPoint p, float t) {
    GeoPoint out = new GeoPoint();
    lerpInto(this, p, t, out);
    return out;
  }

  public GeoPoint interpolate(GeoPoint p, float t) {
    return lerp(p, t);
  }

  /** out = v scaled to the given length; a zero vector stays zero. */
  public static void scaleToLength(GeoPoint v, float length, GeoPoint out) {
    double norm = Math.sqrt((double) v.x * v.x + (double) v.y * v.y + (double) v.z * v.z);
    double f = norm == 0 ? 0 : length / norm;
    out.x = (int) Math.round(v.x * f);
    out.y = (int) Math.round(v.y * f);
    out.z = (int) Math.round(v.z * f);
  }

  /** Wraps x into the world and clamps y to it; out may be this point. */
  public void normalizeInto(GeoPoint out) {
    out.x = wrapX(x);
    out.y = clampY(y);
    out.z = z;
  }

  /** Writes x, y and z as the index-th triple of the array (at 3 * index). */
  public void writeTo(int[] coords, int index) {
    coords[3 * index] = x;
    coords[3 * index + 1] = y;
    coords[3 * index + 2] = z;
  }

  // Distances on the map plane (x and y), in world units.

  public double distanceSquared(GeoPoint p) {
    double dx = (double) p.x - x;
    double dy = (double) p.y - y;
    return dx * dx + dy * dy;
  }

  public float distanceTo(GeoPoint p) {
    return (float) Math.sqrt(distanceSquared(p));
  }

  public float distance(GeoPoint p) {
    return distanceTo(p);
  }

  /** Where p falls along a to b, as a fraction clamped to [0, 1]. */
  public static float projectFraction(GeoPoint a, GeoPoint b, GeoPoint p) {
    double dx = (double) b.x - a.x;
    double dy = (double) b.y - a.y;
    double len2 = dx * dx + dy * dy;
    if (len2 == 0) {
      return 0;
    }
    double t = (((double) p.x - a.x) * dx + ((double) p.y - a.y) * dy) / len2;
    return (float) Math.max(0, Math.min(1, t));
  }

  /** Distance from p to the segment a to b; out gets the nearest point of the segment. */
  public static float projectDistance(GeoPoint a, GeoPoint b, GeoPoint p, GeoPoint out) {
    lerpInto(a, b, projectFraction(a, b, p), out);
    return p.distanceTo(out);
  }

  public static float distanceToSegment(GeoPoint a, GeoPoint b, GeoPoint p, GeoPoint out) {
    return projectDistance(a, b, p, out);
  }

  /** Orders points by x, then y, then z. */
  public int compareWith(GeoPoint p) {
    if (x != p.x) {
      return x < p.x ? -1 : 1;
    }
    if (y != p.y) {
      return y < p.y ? -1 : 1;
    }
    return z == p.z ? 0 : (z < p.z ? -1 : 1);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof GeoPoint)) {
      return false;
    }
    GeoPoint p = (GeoPoint) o;
    return x == p.x && y == p.y && z == p.z;
  }

  @Override
  public int hashCode() {
    return (x * 31 + y) * 31 + z;
  }

  private static int wrapX(long x) {
    return (int) (Math.floorMod(x + HALF_WORLD, 1L << 30) - HALF_WORLD);
  }

  private static int clampY(long y) {
    return (int) Math.max(-HALF_WORLD, Math.min(HALF_WORLD - 1, y));
  }
}
