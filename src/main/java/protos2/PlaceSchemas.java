/*
 * Defines the place schemas. Details nest the common schema, and the header nests both common and
 * details. A separate flags schema stands alone, and the header and flags each get their own
 * extension.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Place proto buffer reflection schemas.
 *
 */
public class PlaceSchemas {
  
  // Place details
  public static final ProtoBufType placeDetails
      = new ProtoBufType()
          .addElement(548, 1, null)
          .addElement(1060, 6, null)
          .addElement(539, 2, CommonSchemas.commonType) // common
          .addElement(542, 3, null)
          .addElement(548, 4, null)
          .addElement(529, 5, null)
          .addElement(529, 7, null)
          .addElement(535, 8, null)
          .addElement(535, 9, null);

  
  /**
   * Must come after placeDetails, because its field 3 names that static field directly.
   */
  public static final ProtoBufType placeHeader
      = new ProtoBufType()
          .addElement(548, 1, null)
          .addElement(539, 2, CommonSchemas.commonType)   // common
          .addElement(1051, 3, placeDetails);
  
  
  // place extension
  public static final Extension placeHeaderExtension = new Extension(17358022, placeHeader);

  
  public static final ProtoBufType placeFlags = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(536, 5, null);

  
  /**
   * Exports placeFlags as extension 21362579, separate from the header extension 17358022 above.
   */
  public static final Extension placeFlagsExtension = new Extension(21362579, placeFlags);

}
