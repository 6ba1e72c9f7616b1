package shared;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by lorleto.RouteProtos (stopType tag 1, timeType tag 3); no code reads their fields, so
 * they name none.
 */
public class SharedProtos {

  public static final ProtoBufType stopValueType = new ProtoBufType();

  public static final ProtoBufType timeValueType = new ProtoBufType();
}
