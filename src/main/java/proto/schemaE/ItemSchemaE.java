/*
 * Declares thirty-four ProtoBufType descriptors and fills them in one static block. Each is
 * constructed before the block runs, so an element may link a descriptor filled further down, as
 * TYPE_G does with TYPE_L, TYPE_K, TYPE_J and TYPE_H. Within this class no descriptor links back
 * to itself, directly or through others. Third arguments are null, a Long or ProtoBuf.FALSE
 * default, or a descriptor, and only codes 539 and 1051 carry a descriptor. Many descriptors are
 * shared, so editing one changes every parent that embeds it.
 */
package proto.schemaE;

import proto.schemaF.MarkerF03;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ItemSchemaE {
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
  public static final ProtoBufType TYPE_O = new ProtoBufType();
  public static final ProtoBufType TYPE_P = new ProtoBufType();
  public static final ProtoBufType TYPE_Q = new ProtoBufType();
  public static final ProtoBufType TYPE_R = new ProtoBufType();
  public static final ProtoBufType TYPE_S = new ProtoBufType();
  public static final ProtoBufType TYPE_T = new ProtoBufType();
  public static final ProtoBufType TYPE_U = new ProtoBufType();
  public static final ProtoBufType TYPE_V = new ProtoBufType();
  public static final ProtoBufType TYPE_W = new ProtoBufType();
  public static final ProtoBufType TYPE_X = new ProtoBufType();
  public static final ProtoBufType TYPE_Y = new ProtoBufType();
  public static final ProtoBufType TYPE_Z = new ProtoBufType();
  public static final ProtoBufType TYPE_AA = new ProtoBufType();
  public static final ProtoBufType TYPE_AB = new ProtoBufType();
  public static final ProtoBufType TYPE_AC = new ProtoBufType();
  public static final ProtoBufType TYPE_AD = new ProtoBufType();
  public static final ProtoBufType TYPE_AE = new ProtoBufType();
  public static final ProtoBufType TYPE_AF = new ProtoBufType();
  public static final ProtoBufType TYPE_AG = new ProtoBufType();
  public static final ProtoBufType TYPE_AH = new ProtoBufType();

  static {
    TYPE_A.addElement(533, 1, null);
    TYPE_A.addElement(548, 2, null);
    TYPE_A.addElement(542, 3, null);
    TYPE_B.addElement(533, 1, null);
    TYPE_B.addElement(548, 2, null);
    TYPE_C.addElement(531, 1, null);
    TYPE_C.addElement(548, 2, null);
    TYPE_C.addElement(548, 3, null);
    TYPE_C.addElement(533, 4, null);
    TYPE_D.addElement(548, 1, null);
    // TYPE_D gives tags 2 and 3 ProtoBuf.FALSE as default, while its other six tags have none.
    TYPE_D.addElement(536, 2, ProtoBuf.FALSE);
    TYPE_D.addElement(536, 3, ProtoBuf.FALSE);
    TYPE_D.addElement(1060, 4, null);
    TYPE_D.addElement(548, 5, null);
    TYPE_D.addElement(548, 6, null);
    TYPE_D.addElement(548, 7, null);
    TYPE_D.addElement(1060, 8, null);
    // TYPE_C backs tags 1 and 2 of TYPE_E and tags 3 and 4 of TYPE_J, four fields in all.
    TYPE_E.addElement(539, 1, TYPE_C);
    TYPE_E.addElement(539, 2, TYPE_C);
    TYPE_E.addElement(539, 3, TYPE_B);
    TYPE_E.addElement(536, 4, null);
    TYPE_F.addElement(539, 1, TYPE_B);
    // TYPE_G has sixteen tags; tags 13, 14 and 15 all use TYPE_J, the last under code 1051.
    TYPE_G.addElement(548, 1, null);
    TYPE_G.addElement(548, 2, null);
    TYPE_G.addElement(533, 3, null);
    TYPE_G.addElement(548, 4, null);
    TYPE_G.addElement(1051, 5, TYPE_L);
    TYPE_G.addElement(548, 6, null);
    TYPE_G.addElement(548, 7, null);
    TYPE_G.addElement(536, 8, null);
    TYPE_G.addElement(548, 9, null);
    TYPE_G.addElement(548, 10, null);
    TYPE_G.addElement(539, 11, TYPE_K);
    TYPE_G.addElement(533, 12, null);
    TYPE_G.addElement(539, 13, TYPE_J);
    TYPE_G.addElement(539, 14, TYPE_J);
    TYPE_G.addElement(1051, 15, TYPE_J);
    TYPE_G.addElement(539, 16, TYPE_H);
    TYPE_H.addElement(1051, 1, TYPE_I);
    // Tags 2 and 3 share code 533 but default to Long 1 and Long 0 respectively.
    TYPE_H.addElement(533, 2, Long.valueOf(1L));
    TYPE_H.addElement(533, 3, Long.valueOf(0L));
    TYPE_I.addElement(542, 1, null);
    TYPE_I.addElement(542, 2, null);
    TYPE_I.addElement(548, 3, null);
    TYPE_I.addElement(529, 4, null);
    TYPE_I.addElement(548, 5, null);
    TYPE_J.addElement(548, 1, null);
    TYPE_J.addElement(548, 2, null);
    TYPE_J.addElement(539, 3, TYPE_C);
    TYPE_J.addElement(539, 4, TYPE_C);
    // MarkerF03.TYPE_A is also linked by TYPE_AD at tag 3.
    TYPE_J.addElement(539, 5, MarkerF03.TYPE_A);
    TYPE_K.addElement(548, 1, null);
    TYPE_K.addElement(548, 2, null);
    TYPE_L.addElement(548, 1, null);
    TYPE_L.addElement(548, 2, null);
    TYPE_L.addElement(548, 3, null);
    TYPE_L.addElement(548, 4, null);
    TYPE_L.addElement(548, 5, null);
    TYPE_L.addElement(548, 6, null);
    TYPE_L.addElement(548, 7, null);
    TYPE_M.addElement(529, 1, null);
    TYPE_M.addElement(548, 2, null);
    TYPE_M.addElement(548, 3, null);
    TYPE_N.addElement(542, 1, null);
    TYPE_N.addElement(548, 2, null);
    // TYPE_N adds tag 5 before tags 3 and 4, yet uses each tag from 1 to 13 exactly once; through
    // its links, every descriptor from TYPE_A to TYPE_M is reachable from it.
    TYPE_N.addElement(1051, 5, TYPE_D);
    TYPE_N.addElement(539, 3, TYPE_A);
    TYPE_N.addElement(539, 4, TYPE_B);
    TYPE_N.addElement(539, 6, TYPE_E);
    TYPE_N.addElement(539, 7, TYPE_G);
    TYPE_N.addElement(539, 8, TYPE_Z);
    TYPE_N.addElement(536, 9, null);
    TYPE_N.addElement(1051, 10, TYPE_O);
    TYPE_N.addElement(539, 11, TYPE_F);
    TYPE_N.addElement(539, 12, TYPE_M);
    TYPE_N.addElement(547, 13, null);
    TYPE_O.addElement(542, 1, null);
    TYPE_O.addElement(548, 2, null);
    TYPE_O.addElement(548, 3, null);
    TYPE_O.addElement(548, 4, null);
    TYPE_O.addElement(548, 5, null);
    TYPE_O.addElement(536, 6, null);
    TYPE_O.addElement(532, 7, null);
    TYPE_O.addElement(532, 8, null);
    // TYPE_P, TYPE_Q, TYPE_R and TYPE_T each place TYPE_N at tag 1; P, Q and R each chain to the
    // next through a 1051-coded tag 2, and T ends with TYPE_S and TYPE_V instead.
    TYPE_P.addElement(539, 1, TYPE_N);
    TYPE_P.addElement(1051, 2, TYPE_Q);
    TYPE_P.addElement(548, 3, null);
    TYPE_P.addElement(548, 4, null);
    TYPE_Q.addElement(539, 1, TYPE_N);
    TYPE_Q.addElement(1051, 2, TYPE_R);
    TYPE_R.addElement(539, 1, TYPE_N);
    TYPE_R.addElement(1051, 2, TYPE_T);
    TYPE_R.addElement(548, 3, null);
    TYPE_S.addElement(548, 1, null);
    TYPE_S.addElement(548, 2, null);
    TYPE_T.addElement(539, 1, TYPE_N);
    TYPE_T.addElement(548, 2, null);
    TYPE_T.addElement(539, 3, TYPE_S);
    TYPE_T.addElement(539, 4, TYPE_V);
    // TYPE_U, a single code-530 tag, is shared by TYPE_V at tag 8 and TYPE_AB at tag 3.
    TYPE_U.addElement(530, 1, null);
    TYPE_V.addElement(542, 1, null);
    TYPE_V.addElement(542, 2, null);
    TYPE_V.addElement(542, 3, null);
    TYPE_V.addElement(542, 4, null);
    TYPE_V.addElement(533, 5, null);
    // TYPE_V links TYPE_Y and TYPE_X through 1051-coded tags 6 and 7, and TYPE_X in turn carries
    // TYPE_W, whose tags start at 2.
    TYPE_V.addElement(1051, 6, TYPE_Y);
    TYPE_V.addElement(1051, 7, TYPE_X);
    TYPE_V.addElement(539, 8, TYPE_U);
    TYPE_W.addElement(542, 2, Long.valueOf(0L));
    TYPE_W.addElement(536, 3, ProtoBuf.FALSE);
    TYPE_X.addElement(542, 1, null);
    TYPE_X.addElement(1051, 2, TYPE_W);
    TYPE_Y.addElement(542, 1, null);
    TYPE_Y.addElement(548, 2, null);
    // TYPE_Y's tag 5 is added before tags 3 and 4; tags 1 to 5 each appear once.
    TYPE_Y.addElement(548, 5, null);
    TYPE_Y.addElement(548, 3, null);
    TYPE_Y.addElement(548, 4, null);
    TYPE_Z.addElement(539, 1, MarkerF03.TYPE_B);
    // TYPE_AA uses TYPE_AB twice: under code 539 at tag 1 and under code 1051 at tag 2.
    TYPE_AA.addElement(539, 1, TYPE_AB);
    TYPE_AA.addElement(1051, 2, TYPE_AB);
    TYPE_AA.addElement(542, 3, null);
    TYPE_AB.addElement(539, 1, TYPE_AD);
    TYPE_AB.addElement(539, 2, TYPE_AC);
    TYPE_AB.addElement(539, 3, TYPE_U);
    TYPE_AC.addElement(1060, 1, null);
    TYPE_AD.addElement(548, 1, null);
    TYPE_AD.addElement(548, 2, null);
    TYPE_AD.addElement(539, 3, MarkerF03.TYPE_A);
    TYPE_AD.addElement(548, 4, null);
    TYPE_AD.addElement(542, 5, null);
    // Only the second of TYPE_AD's two code-542 tags gets a default, Long 0.
    TYPE_AD.addElement(542, 6, Long.valueOf(0L));
    // TYPE_AE only wraps TYPE_AF, whose tags 1, 2 and 5 default to Long 0, 1 and 1, while tags 3
    // and 4 have no default.
    TYPE_AE.addElement(539, 1, TYPE_AF);
    TYPE_AF.addElement(542, 1, Long.valueOf(0L));
    TYPE_AF.addElement(542, 2, Long.valueOf(1L));
    TYPE_AF.addElement(531, 3, null);
    TYPE_AF.addElement(542, 4, null);
    TYPE_AF.addElement(542, 5, Long.valueOf(1L));
    // TYPE_AG links TYPE_AA and TYPE_P through 1051-coded tags 1 and 2, so it reaches both the
    // TYPE_AB branch and, through TYPE_P, all of TYPE_N.
    TYPE_AG.addElement(1051, 1, TYPE_AA);
    TYPE_AG.addElement(1051, 2, TYPE_P);
    TYPE_AG.addElement(533, 3, null);
    TYPE_AG.addElement(542, 4, null);
    // TYPE_AH lists TYPE_AD under a 1051-coded tag 1, the same descriptor TYPE_AB holds at tag 1.
    TYPE_AH.addElement(1051, 1, TYPE_AD);
    TYPE_AH.addElement(533, 2, null);
  }
}
