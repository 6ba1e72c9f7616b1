package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Defines four layouts. keyType and elementType are flat, valueType nests SimpleProtos.recordType
 * at field 1, and wrapperType holds elementType entries at field 1.
 */
public class TripProtos {

  public static final ProtoBufType keyType = new ProtoBufType();

  public static final ProtoBufType valueType = new ProtoBufType();

  public static final ProtoBufType elementType = new ProtoBufType();

  public static final ProtoBufType wrapperType = new ProtoBufType();
  static {
    keyType.addElement(542, 1, null)
        .addElement(536, 2, null)
        .addElement(536, 3, null);
    // Fields are registered as 1 to 4, then 7, 5, 6. Only fields 4 and 6 carry a default, 0.
    valueType.addElement(539, 1, SimpleProtos.recordType)
        .addElement(533, 2, null)
        .addElement(548, 3, null)
        .addElement(542, 4, Long.valueOf(0L))
        .addElement(548, 7, null)
        .addElement(548, 5, null)
        .addElement(542, 6, Long.valueOf(0L));
    elementType.addElement(536, 1, null)
        .addElement(533, 2, null);
    wrapperType.addElement(1051, 1, elementType);
  }
}
