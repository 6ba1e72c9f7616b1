package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Route proto buffer reflection schemas.
 *
 */
public class RouteSchemas {
  
  // Route
  public static final ProtoBufType routeType
      = new ProtoBufType()
          .addElement(539, 1, AddressSchemas.addressType)
          .addElement(539, 2, AddressSchemas.addressLineType)
          .addElement(539, 3, CommonSchemas.commonType); // common

  
  // Route extension
  public static final Extension routeExtension = new Extension(16985071, routeType);

}
