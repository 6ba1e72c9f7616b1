package dalrorio;

import android.location.Location;

/**
 * Location that can be written to and read from a space-separated string.
 */
public class SerializableLocation extends Location {

  /**
   * Constructor cloning an existing location object.
   *
   * @param copy the location to copy data from.
   */
  public SerializableLocation(Location copy) {
    super(copy);
  }

  /**
   * Constructor creating a new, empty SerializableLocation.
   *
   * @param provider the provider for the new Location.
   */
  public SerializableLocation(String provider) {
    super(provider);
  }

  /**
   * Serialize a Location object to a string. Location objects are serialized by separating the key
   * properties with spaces, as follows:
   *
   * <ul><li>time: unix time (1000ms per second)
   * <li>longitude: longitude in degrees
   * <li>latitude: latitude in degrees
   * <li>accuracy: accuracy radius in meters
   * <li>bearing: bearing in degrees, if valid
   * <li>speed: speed in m/s, if valid</ul>
   *
   * If bearing or speed are not defined, they are represented using the integer -1 instead.
   *
   * @return the serialized string
   * @see #deserialize(String, String)
   */
  public String serialize() {
    // Fields go in a fixed order that deserialize reads by position, so both must change together.
    // Provider and other Location fields are not written.
    StringBuilder s = new StringBuilder();
    s.append(getTime());
    s.append(" ");
    s.append(getLongitude());
    s.append(" ");
    s.append(getLatitude());
    s.append(" ");
    s.append(getAccuracy());
    s.append(" ");
    if (hasBearing()) {
      s.append(getBearing());
    } else {
      // Written as -1 because deserialize treats any negative bearing or speed as absent.
      s.append("-1");
    }
    s.append(" ");
    if (hasSpeed()) {
      s.append(getSpeed());
    } else {
      s.append("-1");
    }

    return s.toString();
  }

  /**
   * De-serializes a Location object from a string.
   *
   * @param provider the provider to associate with the deserialized Location.
   * @param s input string
   * @return the location, or null if the string has fewer than six fields
   * @see #serialize()
   */
  public static Location deserialize(String provider, String s) {
    SerializableLocation l = new SerializableLocation(provider);
    // Splits on single spaces, so doubled spaces produce empty fields that fail to parse. Fields
    // beyond the sixth are ignored, and a non-numeric field throws NumberFormatException.
    String[] data = s.split(" ");
    if (data.length < 6) return null;
    l.setTime(Long.parseLong(data[0]));
    l.setLongitude(Double.parseDouble(data[1]));
    l.setLatitude(Double.parseDouble(data[2]));
    l.setAccuracy(Float.parseFloat(data[3]));
    float bearing = Float.parseFloat(data[4]);
    // A negative value leaves hasBearing false; speed below is handled the same way.
    if (bearing >= 0) l.setBearing(bearing);
    float speed = Float.parseFloat(data[5]);
    if (speed >= 0) l.setSpeed(speed);
    return l;
  }
}
