package traffic;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Traffic data of a route leg or annotation (protos.RouteLegTypes tag 15,
 * protos.RouteAnnotationTypes tag 3). No code reads its fields, so it names none.
 */
public class TrafficTypes {
  public static final ProtoBufType TYPE = new ProtoBufType();
}
