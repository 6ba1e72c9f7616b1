/*
 * Defines headerType and bodyType. bodyType nests PairProtos.pairType at field 3 and headerType at
 * field 5, and most of its fields default to 1, 0 or ProtoBuf.FALSE.
 */
package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ConfigProtos {

  public static final ProtoBufType headerType = new ProtoBufType();

  public static final ProtoBufType bodyType = new ProtoBufType();
  static {
    headerType.addElement(1045, 1, null)
    .addElement(1045, 2, null);
    // Field 9998 sits far past the 1 to 6 run but is registered the same way, with a FALSE
    // default.
    bodyType.addElement(535, 1, Long.valueOf(1L))
    .addElement(536, 2, ProtoBuf.FALSE)
    .addElement(539, 3, PairProtos.pairType)
    .addElement(533, 4, Long.valueOf(0L))
    .addElement(539, 5, headerType)
    .addElement(536, 6, ProtoBuf.FALSE)
    .addElement(536, 9998, ProtoBuf.FALSE);
  }
}
