/*
 * Both elements of TYPE nest RouteLegTypes.TYPE, and that class is initialised first when this
 * block reads it.
 */
package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class WaypointTypes {
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    TYPE
        .addElement(283, 1, RouteLegTypes.TYPE)
        .addElement(283, 2, RouteLegTypes.TYPE);
  }
}
