package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Checkin state proto buffer reflection schemas.
 *
 */
public class CheckinState {

  // Checkin state: nested by GeoSchemas, ReviewSchemas and DirectionSchemas.
  // No code reads its fields, so it names none.
  public static final ProtoBufType checkinStateType = new ProtoBufType();
}
