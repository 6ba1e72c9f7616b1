package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Point proto buffer reflection schemas.
 *
 */
public class PointSchemas {

  // Point: nested by AddressSchemas and DirectionSchemas.
  // No code reads its fields, so it names none.
  public static final ProtoBufType pointType = new ProtoBufType();
}
