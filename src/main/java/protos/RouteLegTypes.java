package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import traffic.TrafficTypes;

/**
 * Proto buf types for route leg data.
 */
public class RouteLegTypes {
  /**
   * Field 15 nests TrafficTypes.TYPE; fields 1 and 2 carry no nested type.
   */
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    TYPE.addElement(279,  1, null)
        .addElement(279,  2, null)
        .addElement(539, 15, TrafficTypes.TYPE);
  }
}
