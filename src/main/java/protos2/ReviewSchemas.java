/*
 * Describes reviews as a lat/lng, review items and a common block, exported as extension 16637022.
 * Each item pulls in the common, checkin state and review source schemas, so those classes are
 * initialized on first use.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Review proto buffer reflection schemas.
 *
 */
public class ReviewSchemas {
  
  public static final ProtoBufType reviewItemType = new ProtoBufType()
      .addElement(539, 1, CommonSchemas.commonType)
      .addElement(539, 2, CheckinState.checkinStateType)           // checkin
      .addElement(548, 3, null)
      .addElement(1051, 4, ReviewSourceSchemas.reviewSourceType)        // source
      .addElement(548, 5, null)
      .addElement(533, 8, null);
  
  
  /**
   * Declared after reviewItemType, which it nests at field 2.
   */
  public static final ProtoBufType reviewType = new ProtoBufType()
      .addElement(539, 1, LatLngSchemas.latLngType)
      .addElement(1051, 2, reviewItemType)        // reviews
      .addElement(539, 3, CommonSchemas.commonType);        // common


  // Review extension
  public static final Extension reviewExtension = new Extension(16637022, reviewType);
  
}
