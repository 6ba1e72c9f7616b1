package R;

import geo.LatLng;

import android.location.Location;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.PointProtos;

import geo.GeoPoint;
import geo.LayerCallback;
import geo.PixelPoint;

/**
 * Class to help convert from the mobile data model to the protocol buffer data
 * model.
 *
 */
public class ProtoConverter {

  public static PixelPoint toPixel(GeoPoint geo) {
    return new PixelPoint(geo.getX(), geo.getY());
  }

  public static ProtoBuf toProtoPixel(PixelPoint geo) {
    ProtoBuf ret = new ProtoBuf(PointProtos.PIXEL);
    // We do not convert the pixel coordinate on the protobuffer side
    ret.setInt(1, geo.getX());
    ret.setInt(2, geo.getY());
    ProtoBuf value = new ProtoBuf(PointProtos.POINT);
    // Point type 5 keeps the pixel in field 14.
    value.setInt(1, 5);
    value.setProtoBuf(14, ret);
    return value;
  }

  /**
   * Legacy form is a bare pixel message with x in field 1 and y in field 2, without the point
   * wrapper.
   */
  public static ProtoBuf toLegacyProtoPixel(PixelPoint geo) {
    ProtoBuf ret = new ProtoBuf(PointProtos.LEGACY_PIXEL);
    ret.setInt(1, geo.getX());
    ret.setInt(2, geo.getY());
    return ret;
  }

  /**
   * Converts a point protocol buffer to a {@link PixelPoint}. Returns
   * {@code null} if the protobuf does not contain a supported point type.
   */
  public static PixelPoint fromProtoPixel(ProtoBuf pbPoint) {
    PixelPoint pixel = null;
    if (pbPoint != null) {
      // Field 1 selects the point type: 1 keeps the pixel in field 2, 5 in field 14, and 4 keeps
      // x, y and zoom in field 13. Any other type, a missing sub-message or a null input gives
      // null.
      int whichPoint = pbPoint.getInt(1);
      if (whichPoint == 1) {
        ProtoBuf pbPixel = pbPoint.getProtoBuf(2);
        if (pbPixel != null) {
          int x = pbPixel.getInt(1);
          int y = pbPixel.getInt(2);
          pixel = new PixelPoint(x, y);
        }
      } else if (whichPoint == 5) {
        ProtoBuf pbPixel = pbPoint.getProtoBuf(14);
        if (pbPixel != null) {
          int x = pbPixel.getInt(1);
          int y = pbPixel.getInt(2);
          pixel = new PixelPoint(x, y);
        }
      } else if (whichPoint == 4) {
        ProtoBuf pbE7AtZoomContent = pbPoint.getProtoBuf(13);
        if (pbE7AtZoomContent != null) {
          // Type 4 goes through world coordinates, so its pixel is in the same centred space as
          // GeoPoint x and y.
          GeoPoint geo = fromProtoWorld(pbE7AtZoomContent);
          pixel = toPixel(geo);
        }
      }
    }
    return pixel;
  }

  /**
   * Converts a point protocol buffer holding x, y and zoom to our
   * standard {@link GeoPoint} class.
   */
  public static GeoPoint fromProtoWorld(ProtoBuf protoGeoPoint) {
    int zoom = protoGeoPoint.getInt(3);
    int x = protoGeoPoint.getInt(1);
    int y = protoGeoPoint.getInt(2);
    // Scale to world coordinates centred on 0 (536870912 is 2^29).
    int shiftBy = 30 - zoom - 7;
    int scale = 1 << shiftBy;
    x *= scale;
    x -= 536870912;
    y *= scale;
    // y is mirrored about the centre rather than offset like x.
    y = 536870912 - y;
    GeoPoint geo = new GeoPoint(x, y);
    return geo;
  }

  /**
   * Converts a {@link LayerCallback} into a 
   * {@link ProtoBuf}.
   */
  public static ProtoBuf toProtoMapState(LayerCallback state) {
    GeoPoint center = state.getCenter();
    // Spans in microdegrees; 5.8516723170686385e-09 is pi / 2^29.
    int longitude = (int) (state.getWidth()
        * 5.8516723170686385e-09 * 57.29577951308232 * 1E06);
    // 57.29577951308232 is degrees per radian, and 1E06 gives microdegrees. The casts truncate
    // toward zero.
    int latitude = (int) (state.getHeight() * Math.cos(center.getLatitude() * 0.017453292519943295)
        * 5.8516723170686385e-09 * 57.29577951308232 * 1E06);
    ProtoBuf ret = new ProtoBuf(PointProtos.MAP_STATE);
    // The centre is written in the legacy pixel form, not the point wrapper.
    ret.setProtoBuf(1, toLegacyProtoPixel(toPixel(center)));
    ret.setInt(2, longitude);
    ret.setInt(3, latitude);
    return ret;
  }

  /**
   * Converts a 
   * {@link Location} to a 
   * {@link LatLng}.
   * 
   */
  public static LatLng toGeoPoint(Location loc) {
    // Microdegrees truncated toward zero, for example 37.4219999 becomes 37421999.
    return new LatLng((int) (loc.getLatitude() * 1000000), (int) (loc.getLongitude() * 1000000));
  }

  /**
   * Converts an 
   * {@link GeoPoint} to a 
   * {@link LatLng}.
   * 
   */
  public static LatLng toGeoPointFromWorld(GeoPoint mapPoint) {
    return new LatLng(mapPoint.getLatE6(), mapPoint.getLngE6());
  }

  /**
   * Converts a 
   * {@link LatLng} to an 
   * {@link GeoPoint}.
   */
  public static GeoPoint toWorldPoint(LatLng latLng) {
    return GeoPoint.fromLatLngE6(latLng.getLatE6(), latLng.getLngE6());
  }

  /**
   * Converts a 
   * {@link LatLng} into the given 
   * {@link GeoPoint}.
   */
  public static void copyToWorldPoint(LatLng latLng, GeoPoint container) {
    // Writes into the caller's container instead of allocating a new point.
    container.setLatLngE6(latLng.getLatE6(), latLng.getLngE6());
  }

}
