/*
 * Fills two ProtoBufType descriptors: TYPE_B is a ten-tag record, and TYPE_A links it through a
 * 1051-coded tag 1 before TYPE_B is filled, which works because both already exist.
 */
package proto.schemaA;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class TripSchemaA {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();

  static {
    TYPE_A.addElement(1051, 1, TYPE_B);
    TYPE_A.addElement(548, 2, null);
    TYPE_B.addElement(548, 1, null);
    TYPE_B.addElement(534, 2, null);
    TYPE_B.addElement(548, 3, null);
    TYPE_B.addElement(548, 4, null);
    TYPE_B.addElement(548, 5, null);
    TYPE_B.addElement(533, 6, null);
    TYPE_B.addElement(533, 7, null);
    TYPE_B.addElement(548, 8, null);
    TYPE_B.addElement(536, 9, null);
    TYPE_B.addElement(532, 10, null);
  }
}
