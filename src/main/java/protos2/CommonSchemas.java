package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Common proto buffer reflection schemas.
 *
 */
public class CommonSchemas {
  
  // Common
  public static final ProtoBufType commonType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 7, null)
      .addElement(548, 8, null)
      .addElement(548, 2, null)
      .addElement(542, 3, null)
      .addElement(548, 5, null)
      .addElement(548, 6, null);
  

  // Common list
  public static final ProtoBufType commonListType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(539, 2, commonType)      // common
      .addElement(548, 3, null);
  

}
