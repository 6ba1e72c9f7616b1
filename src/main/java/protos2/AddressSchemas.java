package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Address proto buffer reflection schemas.
 *
 */
public class AddressSchemas {
  
  // Address line
  public static final ProtoBufType addressLineType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, CommonSchemas.commonType)         // common
      .addElement(533, 4, null)
      .addElement(533, 5, null);
  

  // Address details
  public static final ProtoBufType addressDetailType = new ProtoBufType()
      .addElement(542, 1, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(539, 6, PointSchemas.pointType)
      .addElement(539, 5, RangeSchemas.rangeType);
  
  
  // Address
  public static final ProtoBufType addressType = new ProtoBufType()
      .addElement(542, 1, null)
      .addElement(539, 2, addressLineType)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(533, 9, null)
      .addElement(548, 6, null)
      .addElement(533, 7, null)
      .addElement(539, 8, addressDetailType)
      .addElement(1051, 10, addressLineType);
  
}
