/*
 * Declares three message layouts, fieldType, rowType and entryType, all filled in the static
 * block. entryType nests the other two, so all three are complete by the time the class finishes
 * initializing.
 */
package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class AddressProtos {

  public static final ProtoBufType fieldType = new ProtoBufType();

  public static final ProtoBufType rowType = new ProtoBufType();

  public static final ProtoBufType entryType = new ProtoBufType();
  static {
    fieldType.addElement(292, 1, null)
        .addElement(548, 2, null)
        .addElement(533, 3, null)
        .addElement(533, 4, null)
        .addElement(533, 5, null)
        .addElement(536, 6, null)
        .addElement(533, 7, null)
        .addElement(531, 8, null)
        .addElement(545, 9, null)
        .addElement(533, 10, null)
        .addElement(542, 11, null)
        .addElement(533, 12, null);
    rowType.addElement(292, 1, null)
        .addElement(533, 2, null);
    // Fields are registered in the order 1, 2, 5, 4, 3, not by tag number. Only field 3 carries a
    // default, 0, while fields 2 and 4 carry the nested fieldType and rowType layouts under the
    // same code.
    entryType.addElement(275, 1, null)
        .addElement(1051, 2, fieldType)
        .addElement(533, 5, null)
        .addElement(1051, 4, rowType)
            .addElement(533, 3, Long.valueOf(0L));
  }
}
