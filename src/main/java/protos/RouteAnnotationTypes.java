/*
 * Fills the shared TYPE once at class initialisation with three chained elements; only the third
 * element nests another type, TrafficTypes.TYPE.
 */
package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import traffic.TrafficTypes;

/**
 * Types for the proto buffer.
 */
public class RouteAnnotationTypes {
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    TYPE
        .addElement(278, 1, null)
        .addElement(278, 2, null)
        .addElement(539, 3, TrafficTypes.TYPE);
  }
}
