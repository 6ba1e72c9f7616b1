/*
 * Declares fourteen ProtoBufType descriptors as constants and fills them in one static block.
 * Every descriptor is constructed before the block runs, so an element can link one that is filled
 * later, as TYPE_B does with TYPE_C. Third arguments are null, a Long 0 default, or a descriptor,
 * and only codes 539 and 1051 carry a descriptor.
 */
package proto.schemaA;

import protos2.ProtoSchema;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class PlaceSchemaA {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();
  public static final ProtoBufType TYPE_C = new ProtoBufType();
  public static final ProtoBufType TYPE_D = new ProtoBufType();
  public static final ProtoBufType TYPE_E = new ProtoBufType();
  public static final ProtoBufType TYPE_F = new ProtoBufType();
  public static final ProtoBufType TYPE_G = new ProtoBufType();
  public static final ProtoBufType TYPE_H = new ProtoBufType();
  public static final ProtoBufType TYPE_I = new ProtoBufType();
  public static final ProtoBufType TYPE_J = new ProtoBufType();
  public static final ProtoBufType TYPE_K = new ProtoBufType();
  public static final ProtoBufType TYPE_L = new ProtoBufType();
  public static final ProtoBufType TYPE_M = new ProtoBufType();
  public static final ProtoBufType TYPE_N = new ProtoBufType();

  static {
    // Reading ItemSchemaA.TYPE_A runs ItemSchemaA's static initializer first, because the field is
    // not a compile-time constant; TYPE_F and TYPE_H embed it too.
    TYPE_A.addElement(539, 1, ItemSchemaA.TYPE_A);
    TYPE_A.addElement(536, 2, null);
    TYPE_A.addElement(536, 3, null);
    TYPE_A.addElement(548, 4, null);
    TYPE_B.addElement(542, 1, Long.valueOf(0L));
    TYPE_B.addElement(1051, 2, TYPE_C);
    TYPE_C.addElement(548, 1, null);
    TYPE_C.addElement(548, 2, null);
    TYPE_C.addElement(539, 3, TYPE_D);
    TYPE_C.addElement(1051, 4, TYPE_E);
    TYPE_C.addElement(548, 5, null);
    TYPE_C.addElement(536, 6, null);
    TYPE_D.addElement(533, 1, null);
    TYPE_D.addElement(548, 2, null);
    TYPE_D.addElement(548, 3, null);
    TYPE_D.addElement(534, 4, null);
    // TYPE_D's tag 5 links ProtoSchema.TYPE_A, so that descriptor's layout reaches TYPE_C, TYPE_B
    // and TYPE_J through TYPE_D.
    TYPE_D.addElement(539, 5, ProtoSchema.TYPE_A);
    TYPE_D.addElement(536, 6, null);
    TYPE_E.addElement(548, 1, null);
    TYPE_E.addElement(534, 2, null);
    TYPE_E.addElement(548, 3, null);
    TYPE_F.addElement(539, 1, ItemSchemaA.TYPE_A);
    TYPE_G.addElement(542, 1, Long.valueOf(0L));
    TYPE_G.addElement(539, 2, TYPE_J);
    TYPE_G.addElement(539, 3, TYPE_K);
    TYPE_G.addElement(539, 4, TYPE_M);
    TYPE_H.addElement(539, 1, ItemSchemaA.TYPE_A);
    TYPE_H.addElement(536, 2, null);
    TYPE_I.addElement(542, 1, Long.valueOf(0L));
    TYPE_I.addElement(548, 2, null);
    TYPE_J.addElement(548, 1, null);
    TYPE_J.addElement(548, 2, null);
    TYPE_J.addElement(539, 3, TYPE_L);
    // TYPE_J embeds TYPE_C under both tag 4 and tag 5, besides TYPE_B's use of it, so TYPE_C's
    // layout governs three fields; TYPE_L is likewise shared with TYPE_K.
    TYPE_J.addElement(539, 4, TYPE_C);
    TYPE_J.addElement(539, 5, TYPE_C);
    TYPE_K.addElement(536, 1, null);
    TYPE_K.addElement(539, 2, TYPE_L);
    TYPE_K.addElement(548, 3, null);
    TYPE_K.addElement(548, 4, null);
    TYPE_L.addElement(533, 1, null);
    TYPE_L.addElement(533, 2, null);
    TYPE_L.addElement(533, 3, null);
    TYPE_L.addElement(533, 4, null);
    TYPE_L.addElement(533, 5, null);
    TYPE_M.addElement(539, 1, TYPE_N);
    TYPE_M.addElement(536, 2, null);
    TYPE_N.addElement(548, 1, null);
    TYPE_N.addElement(548, 2, null);
    TYPE_N.addElement(548, 3, null);
    // TYPE_N assigns tags 1, 2, 3 and 5 and leaves tag 4 unassigned.
    TYPE_N.addElement(536, 5, null);
  }
}
