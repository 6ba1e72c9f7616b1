/*
 * Declares one small schema that pairs a nested checkin state with a plain field, and exposes it
 * as extension 17105039.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Geo proto buffer reflection schemas.
 *
 */
public class GeoSchemas {
  
  public static final ProtoBufType geoType = new ProtoBufType()
      .addElement(539, 1, CheckinState.checkinStateType)          // checkin state
      .addElement(533, 3, null);

  
  public static final Extension geoExtension
      = new Extension(17105039, geoType);
}
