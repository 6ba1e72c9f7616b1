package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Place details proto buffer reflection schemas.
 *
 */
public class PlaceDetailSchemas {
  
  // Detail
  public static final ProtoBufType placeDetailType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(539, 2, CommonSchemas.commonType)    // common
      .addElement(1051, 3, CommonSchemas.commonListType)
      .addElement(539, 4, CommonSchemas.commonListType);


  // Detail list
  public static final ProtoBufType placeDetailListType = new ProtoBufType()
      .addElement(1051, 1, placeDetailType)
      .addElement(1051, 2, placeDetailType)
      .addElement(548, 3, null);

  
  // Detail Root
  public static final ProtoBufType placeDetailRootType = new ProtoBufType()
      .addElement(539, 1, placeDetailListType)
      .addElement(539, 2, placeDetailListType)
      .addElement(539, 5, CommonSchemas.commonListType)
      .addElement(539, 3, CommonSchemas.commonListType)
      .addElement(539, 4, placeDetailType);

  
  // Place details extension
  public static final Extension placeDetailExtension = new Extension(16129685, placeDetailRootType);
  
}
