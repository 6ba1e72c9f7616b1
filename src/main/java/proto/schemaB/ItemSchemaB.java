/*
 * Fills five ProtoBufType descriptors in one static block, and TYPE_E ties the rest together:
 * after its own tag 1 it links TYPE_B, TYPE_C, TYPE_D and TYPE_A through 1051-coded tags 2 to 5.
 * TYPE_E is filled last, but its links would hold in any order because every descriptor exists
 * before the block runs. TYPE_B's tags are 2, 3, 4 and 16, with no tag 1.
 */
package proto.schemaB;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ItemSchemaB {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();
  public static final ProtoBufType TYPE_C = new ProtoBufType();
  public static final ProtoBufType TYPE_D = new ProtoBufType();
  public static final ProtoBufType TYPE_E = new ProtoBufType();

  static {
    TYPE_A.addElement(292, 1, null);
    TYPE_A.addElement(548, 2, null);
    TYPE_B.addElement(533, 2, null);
    TYPE_B.addElement(1045, 3, null);
    TYPE_B.addElement(533, 4, null);
    TYPE_B.addElement(533, 16, null);
    TYPE_C.addElement(547, 1, null);
    TYPE_C.addElement(533, 2, null);
    TYPE_C.addElement(533, 3, null);
    TYPE_D.addElement(279, 1, null);
    TYPE_D.addElement(279, 2, null);
    TYPE_D.addElement(547, 3, null);
    TYPE_D.addElement(547, 4, null);
    TYPE_D.addElement(1045, 5, null);
    TYPE_D.addElement(1045, 6, null);
    TYPE_E.addElement(277, 1, null);
    TYPE_E.addElement(1051, 2, TYPE_B);
    TYPE_E.addElement(1051, 3, TYPE_C);
    TYPE_E.addElement(1051, 4, TYPE_D);
    TYPE_E.addElement(1051, 5, TYPE_A);
  }
}
