package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Latitude/Longtitude proto buffer reflection schemas.
 *
 */
public class LatLngSchemas {
  
  // latlng
  public static final ProtoBufType latLngType
      = new ProtoBufType()
          .addElement(548, 1, null);
  

}
