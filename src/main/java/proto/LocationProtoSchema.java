package proto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * A history location: field 1 the point, field 4 the names of the place.
 */
public class LocationProtoSchema {
  /** A point in E7 degrees: 1 latitude, 2 longitude. */
  public static final ProtoBufType LAT_LNG = new ProtoBufType();
  public static final ProtoBufType LOCATION = new ProtoBufType();

  static {
    LAT_LNG.addElement(533, 1, null);
    LAT_LNG.addElement(533, 2, null);
    LOCATION.addElement(539, 1, LAT_LNG);
    LOCATION.addElement(1060, 4, null);
  }
}
