package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Entity proto buffer reflection schemas.
 *
 */
public class EntitySchemas {
  
  // Entity list
  public static final ProtoBufType entityListType = new ProtoBufType()
      .addElement(539, 1, CommonSchemas.commonType)
      .addElement(548, 2, null)
      .addElement(548, 3, null);
  
  
  // Entity
  public static final ProtoBufType entityType = new ProtoBufType()
      .addElement(548, 10, null)
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 11, null)
      .addElement(548, 12, null)
      .addElement(539, 4, CommonSchemas.commonType) // common
      .addElement(548, 5, null)
      .addElement(548, 8, null)
      .addElement(548, 6, null)
      .addElement(539, 7, CommonSchemas.commonType)
      .addElement(1051, 9, entityListType);
  
  
  // Entity root
  public static final ProtoBufType entityRootType = new ProtoBufType()
      .addElement(539, 1, LatLngSchemas.latLngType)
      .addElement(1051, 2, entityType)
      .addElement(1051, 4, CommonSchemas.commonType)
      .addElement(539, 3, CommonSchemas.commonType);
  
  // entity extension
  public static final Extension entityExtension = new Extension(16874036, entityRootType);
  
}
