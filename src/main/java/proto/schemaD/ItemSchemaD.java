/*
 * Fills three ProtoBufType descriptors: TYPE_A embeds TYPE_C at tag 2 and TYPE_B through a
 * 1051-coded tag 3, and TYPE_B links RouteAnnotationTypes.TYPE at tag 1, with its tags added as 1,
 * 3, 2.
 */
package proto.schemaD;

import protos.RouteAnnotationTypes;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ItemSchemaD {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();
  public static final ProtoBufType TYPE_C = new ProtoBufType();

  static {
    TYPE_A.addElement(548, 1, null);
    TYPE_A.addElement(539, 2, TYPE_C);
    TYPE_A.addElement(1051, 3, TYPE_B);
    TYPE_B.addElement(539, 1, RouteAnnotationTypes.TYPE);
    TYPE_B.addElement(548, 3, null);
    TYPE_B.addElement(530, 2, null);
    TYPE_C.addElement(548, 1, null);
    TYPE_C.addElement(548, 2, null);
    TYPE_C.addElement(548, 3, null);
  }
}
