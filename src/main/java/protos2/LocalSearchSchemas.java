/*
 * Defines the nested schemas for a local search payload. The root holds a lat/lng, localSearchType
 * entries, a common block, an item list and a filter block, and is registered as extension
 * 19399987. The item, list and filter schemas are declared before the root because a static
 * initializer cannot name a later field of the same class. The common and scale schemas live in
 * other classes, which Java initializes when this class first reads their fields.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Local Search proto buffer reflection schemas.
 *
 */
public class LocalSearchSchemas {
  
  /**
   * Fields 5, 6 and 7 share the same scaleType instance. Field 9 is the only entry here given a
   * value, Long.valueOf(0L), instead of null.
   */
  public static final ProtoBufType localSearchType
      = new ProtoBufType()
          .addElement(548, 1, null)
          .addElement(548, 2, null)
          .addElement(539, 3, CommonSchemas.commonType)            // common
          .addElement(1060, 4, null)
          .addElement(539, 5, ScaleSchemas.scaleType)              // scale
          .addElement(539, 6, ScaleSchemas.scaleType)              // scale
          .addElement(539, 7, ScaleSchemas.scaleType)              // scale
          .addElement(1054, 8, null)
          .addElement(533, 9, Long.valueOf(0L))
          .addElement(548, 10, null)
          .addElement(548, 11, null)
          .addElement(548, 12, null)
          .addElement(536, 13, null)
          .addElement(548, 14, null)
          .addElement(548, 15, null)
          .addElement(548, 16, null);

  
  /**
   * Three-field item schema, nested by localSearchListType at field 2.
   */
  public static final ProtoBufType localSearchItemType
      = new ProtoBufType()
          .addElement(533, 1, null)
          .addElement(548, 2, null)
          .addElement(548, 3, null);

  
  public static final ProtoBufType localSearchListType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(1051, 2, localSearchItemType);


  /**
   * Six fields that alternate type codes 533 and 531 across numbers 1 to 6. None of them carries a
   * default.
   */
  public static final ProtoBufType localSearchFilterType = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(533, 3, null)
      .addElement(531, 4, null)
      .addElement(533, 5, null)
      .addElement(531, 6, null);

  
  /**
   * Root schema. Fields 60 and 61 sit far above 1 to 5, so a new entry needs a number not already
   * used here.
   */
  public static final ProtoBufType localSearchRootType = new ProtoBufType()
      .addElement(539, 1, LatLngSchemas.latLngType)
      .addElement(1051, 2, localSearchType)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 5, CommonSchemas.commonType)     // common
      .addElement(539, 60, localSearchListType)
      .addElement(539, 61, localSearchFilterType);


  // Local search extension
  public static final Extension localSearchExtension = new Extension(19399987, localSearchRootType);
}
