/*
 * defaultsType holds flat fields, most of which default to -1. optionsType nests defaultsType
 * three times, at fields 1, 3 and 4, so all three share one shape.
 */
package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class FilterProtos {

  public static final ProtoBufType defaultsType = new ProtoBufType();

  public static final ProtoBufType optionsType = new ProtoBufType();
  static {
    // Field 5 defaults to -9999 and field 6 to 0 instead of -1. Fields 10 to 12 have no default,
    // and field 9 nests SimpleProtos.recordType.
    defaultsType.addElement(533, 1, Long.valueOf(-1L))
        .addElement(533, 2, Long.valueOf(-1L))
        .addElement(533, 3, Long.valueOf(-1L))
        .addElement(533, 4, Long.valueOf(-1L))
        .addElement(533, 5, Long.valueOf(-9999L))
        .addElement(533, 6, Long.valueOf(0L))
        .addElement(533, 7, Long.valueOf(-1L))
        .addElement(533, 8, Long.valueOf(-1L))
        .addElement(539, 9, SimpleProtos.recordType)
        .addElement(542, 10, null)
        .addElement(533, 11, null)
        .addElement(533, 12, null);
    optionsType.addElement(283, 1, defaultsType)
        .addElement(275, 2, null)
        .addElement(1051, 3, defaultsType)
        .addElement(1051, 4, defaultsType)
        .addElement(533, 5, Long.valueOf(0L));
  }
}
