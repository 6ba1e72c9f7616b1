/*
 * Fills one ProtoBufType, TYPE_A, which links descriptors from schemaD and schemaF and also itself
 * at tag 1, so one TYPE_A value can hold another. Tags 1 to 12 except 4 and 9 each appear once,
 * added out of order, and tag 11 defaults to Long 1.
 */
package proto.schemaC;

import proto.schemaF.ItemSchemaF;
import proto.schemaF.MarkerF01;
import proto.schemaF.MarkerF02;
import proto.schemaD.ItemSchemaD;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ItemSchemaC {
  public static final ProtoBufType TYPE_A = new ProtoBufType();

  static {
    TYPE_A.addElement(539, 2, MarkerF02.TYPE_A);
    TYPE_A.addElement(548, 10, null);
    TYPE_A.addElement(533, 7, null);
    TYPE_A.addElement(548, 3, null);
    TYPE_A.addElement(539, 12, ItemSchemaD.TYPE_A);
    TYPE_A.addElement(539, 8, MarkerF01.TYPE_A);
    TYPE_A.addElement(548, 5, null);
    TYPE_A.addElement(539, 6, ItemSchemaF.TYPE_H);
    TYPE_A.addElement(542, 11, Long.valueOf(1L));
    TYPE_A.addElement(539, 1, TYPE_A);
  }
}
