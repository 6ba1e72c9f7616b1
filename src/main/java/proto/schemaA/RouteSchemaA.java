/*
 * Fills two ProtoBufType descriptors in a static block: TYPE_A embeds ItemSchemaA.TYPE_A at tag 1,
 * and TYPE_B has a Long 0 default at tag 1.
 */
package proto.schemaA;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class RouteSchemaA {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();

  static {
    TYPE_A.addElement(539, 1, ItemSchemaA.TYPE_A);
    TYPE_A.addElement(1060, 2, null);
    TYPE_A.addElement(1046, 3, null);
    TYPE_A.addElement(1060, 4, null);
    TYPE_B.addElement(542, 1, Long.valueOf(0L));
    TYPE_B.addElement(536, 2, null);
  }
}
