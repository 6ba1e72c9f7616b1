/*
 * Builds a three-level layout in dependency order: rowType is nested into groupType at field 101,
 * and groupType into listType at field 1.
 */
package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class ItemProtos {

  public static final ProtoBufType rowType = new ProtoBufType();

  public static final ProtoBufType groupType = new ProtoBufType();

  public static final ProtoBufType listType = new ProtoBufType();
  static {
    rowType.addElement(277, 1, null)
        .addElement(533, 2, null)
        .addElement(529, 3, null)
        .addElement(529, 4, null);
    // Tag numbers jump from 3 to 101, where the nested rowType sits.
    groupType.addElement(275, 1, null)
        .addElement(292, 2, null)
        .addElement(542, 3, null)
        .addElement(539, 101, rowType);
    listType.addElement(1051, 1, groupType);
  }
}
