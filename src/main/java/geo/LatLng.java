package geo;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import lorleto.SimpleProtos;

/**
 * An immutable latitude/longitude point in microdegrees (E6). Int arguments and results are E6;
 * double ones are degrees. The text form is "lat,lng" in degrees, e.g. "37.421999,-122.084".
 */
public class LatLng {
  /** Meters per microdegree of latitude (and of longitude at the equator). */
  private static final double METERS_PER_E6 = 2 * Math.PI * 6378137.0 / 360e6;

  private final int latE6;
  private final int lngE6;

  public LatLng(int latE6, int lngE6) {
    this.latE6 = latE6;
    this.lngE6 = lngE6;
  }

  /** From degrees, rounded to the nearest microdegree. */
  public LatLng(double latitude, double longitude) {
    this((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
  }

  /** The point at a pixel of the whole world's map (256-pixel tiles, Mercator) at a zoom level. */
  public LatLng(int pixelX, int pixelY, int zoom) {
    this(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * pixelY / (256L << zoom))))),
        360.0 * pixelX / (256L << zoom) - 180);
  }

  /** This point's pixel column on the whole world's map at the zoom (256-pixel tiles). */
  public int getPixelX(mapframework.ZoomLevel zoom) {
    return (int) ((lngE6 / 360e6 + 0.5) * (256L << zoom.getLevel()));
  }

  /** This point's pixel row on the whole world's map at the zoom (Mercator, north up). */
  public int getPixelY(mapframework.ZoomLevel zoom) {
    double lat = Math.toRadians(latE6 / 1e6);
    return (int) ((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2
        * (256L << zoom.getLevel()));
  }

  public int getLatE6() {
    return latE6;
  }

  public int getLngE6() {
    return lngE6;
  }

  public int getLatitude() {
    return latE6;
  }

  public int getLongitude() {
    return lngE6;
  }

  public int getLatitudeE6() {
    return latE6;
  }

  public int getLongitudeE6() {
    return lngE6;
  }

  public int getLatitudeE5() {
    return latE6 / 10;
  }

  public int getLongitudeE5() {
    return lngE6 / 10;
  }

  /**
   * Squared distance in square meters (flat-earth approximation at the mean latitude; the
   * longitude difference takes the short way round).
   */
  public double distanceSquaredTo(LatLng other) {
    double dLat = (other.latE6 - latE6) * METERS_PER_E6;
    long dLngE6 = (long) other.lngE6 - lngE6;
    if (dLngE6 > 180000000L) {
      dLngE6 -= 360000000L;
    } else if (dLngE6 < -180000000L) {
      dLngE6 += 360000000L;
    }
    double cosLat = Math.cos(Math.toRadians((latE6 + (double) other.latE6) / 2e6));
    double dLng = dLngE6 * METERS_PER_E6 * cosLat;
    return dLat * dLat + dLng * dLng;
  }

  /** Also the squared distance in square meters: its caller compares it with a squared radius. */
  public double distanceTo(LatLng other) {
    return distanceSquaredTo(other);
  }

  /** Memory estimate used by the caching layer: the two int fields. */
  public int getSizeInBytes() {
    return 8;
  }

  /** A point message: field 1 latitude E6, field 2 longitude E6. */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(SimpleProtos.recordType);
    proto.setInt(1, latE6);
    proto.setInt(2, lngE6);
    return proto;
  }

  /** Reads a message written by toProto; null gives null. */
  public static LatLng fromProto(ProtoBuf proto) {
    return proto == null ? null : new LatLng(proto.getInt(1), proto.getInt(2));
  }

  public static LatLng read(DataInput in) throws IOException {
    int lat = in.readInt();
    return new LatLng(lat, in.readInt());
  }

  public static void write(LatLng point, DataOutput out) throws IOException {
    out.writeInt(point.latE6);
    out.writeInt(point.lngE6);
  }

  /**
   * Parses decimal degrees ("37.42") into microdegrees.
   *
   * @throws NumberFormatException if the text is not a finite number
   */
  public static int parseE6(String degrees) {
    double value = Double.parseDouble(degrees.trim());
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      throw new NumberFormatException("not a coordinate: " + degrees);
    }
    return (int) Math.round(value * 1e6);
  }

  /** Parses "lat,lng" in degrees; null when the text is null or malformed. */
  public static LatLng parse(String text) {
    if (text == null) {
      return null;
    }
    int comma = text.indexOf(',');
    if (comma < 0) {
      return null;
    }
    try {
      return new LatLng(parseE6(text.substring(0, comma)), parseE6(text.substring(comma + 1)));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public static boolean isValidLatitude(double latitude) {
    return latitude >= -90.0 && latitude <= 90.0;
  }

  public static boolean isValidLongitude(double longitude) {
    return longitude >= -180.0 && longitude <= 180.0;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LatLng)) {
      return false;
    }
    LatLng other = (LatLng) o;
    return latE6 == other.latE6 && lngE6 == other.lngE6;
  }

  @Override
  public int hashCode() {
    return latE6 * 31 + lngE6;
  }

  @Override
  public String toString() {
    return formatE6(latE6) + "," + formatE6(lngE6);
  }

  /** Exact decimal degrees of an E6 value: 37421999 gives "37.421999", -5 gives "-0.000005". */
  private static String formatE6(int e6) {
    long abs = Math.abs((long) e6);
    String fraction = String.valueOf(1000000 + abs % 1000000).substring(1);
    return (e6 < 0 ? "-" : "") + (abs / 1000000) + "." + fraction;
  }
}
