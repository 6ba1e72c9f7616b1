/*
 * Declares four linked descriptors and fills them in a static block: LEG_TYPE nests TYPE twice,
 * OPTIONS_TYPE nests LEG_TYPE, and ROOT_TYPE nests OPTIONS_TYPE. All four objects exist before the
 * block runs, so each nested reference points at the same instance being filled. One element of
 * OPTIONS_TYPE passes a Long zero as its third argument.
 */
package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class RouteTypes {

  public static final ProtoBufType TYPE =
      new ProtoBufType();

  public static final ProtoBufType LEG_TYPE =
      new ProtoBufType();

  public static final ProtoBufType OPTIONS_TYPE =
      new ProtoBufType();

  public static final ProtoBufType ROOT_TYPE =
      new ProtoBufType();

  static {
    TYPE
        .addElement(533, 1, null)
        .addElement(533, 2, null)
        .addElement(533, 3, null)
        .addElement(533, 4, null)
        .addElement(542, 5, null)
        .addElement(533, 6, null)
        .addElement(542, 7, null)
        .addElement(542, 8, null)
        .addElement(533, 9, null);

    LEG_TYPE
        .addElement(542, 1, null)
        .addElement(536, 2, null)
        .addElement(542, 3, null)
        .addElement(539, 6, TYPE)
        .addElement(539, 7, TYPE);

    OPTIONS_TYPE
        .addElement(1051, 1, LEG_TYPE)
        .addElement(542,  2, Long.valueOf(0L));

    ROOT_TYPE.addElement(1051, 1, OPTIONS_TYPE);
  }
}
