/*
 * Fills shared ProtoBufType descriptors once, during class initialization: TYPE_A gets tags 1 to
 * 10 and TYPE_C gets tags 1 to 3, none with a default or a linked type, and PlaceSchemaA and
 * RouteSchemaA embed TYPE_A.
 */
package proto.schemaA;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ItemSchemaA {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();
  public static final ProtoBufType TYPE_C = new ProtoBufType();

  static {
    TYPE_A.addElement(531, 1, null);
    TYPE_A.addElement(548, 2, null);
    TYPE_A.addElement(548, 3, null);
    TYPE_A.addElement(548, 4, null);
    TYPE_A.addElement(548, 5, null);
    TYPE_A.addElement(548, 6, null);
    TYPE_A.addElement(548, 7, null);
    TYPE_A.addElement(547, 8, null);
    TYPE_A.addElement(548, 9, null);
    TYPE_A.addElement(548, 10, null);
    TYPE_C.addElement(548, 1, null);
    TYPE_C.addElement(548, 2, null);
    TYPE_C.addElement(548, 3, null);
  }
}
