package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Defines fieldType, resultType and listType. listType holds resultType entries, and resultType
 * nests the local fieldType three times plus layouts from SimpleProtos, AddressProtos and
 * FilterProtos.
 */
public class TransitProtos {

  public static final ProtoBufType fieldType = new ProtoBufType();

  public static final ProtoBufType resultType = new ProtoBufType();

  public static final ProtoBufType listType = new ProtoBufType();
  static {
    fieldType.addElement(292, 1, null)
        .addElement(529, 2, null);
    // Field 8 is skipped. Fields 11, 12 and 13 all nest the same fieldType, so they share one
    // shape but hold separate entries.
    resultType.addElement(292, 1, null)
        .addElement(548, 2, null)
        .addElement(548, 3, null)
        .addElement(548, 4, null)
        .addElement(548, 5, null)
        .addElement(548, 6, null)
        .addElement(539, 7, SimpleProtos.recordType)
        .addElement(1051, 9, AddressProtos.fieldType)
        .addElement(1051, 10, FilterProtos.defaultsType)
        .addElement(1051, 11, fieldType)
        .addElement(1051, 12, fieldType)
        .addElement(1051, 13, fieldType)
        .addElement(548, 14, null)
        .addElement(531, 15, null);
    listType.addElement(1051, 1, resultType);
  }
}
