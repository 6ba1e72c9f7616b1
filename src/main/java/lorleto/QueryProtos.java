package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Defines entryType, with three flat fields, and queryType, which holds one field of its own and
 * nests entryType at field 2.
 */
public class QueryProtos {

  public static final ProtoBufType entryType = new ProtoBufType();

  public static final ProtoBufType queryType = new ProtoBufType();
  static {
    entryType.addElement(292, 1, null)
        .addElement(277, 2, null)
        .addElement(548, 3, null);
    queryType.addElement(1060, 1, null)
        .addElement(1051, 2, entryType);
  }
}
