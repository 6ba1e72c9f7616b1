/*
 * Describes a listing message: a lat/lng, items, a common block and two plain fields. All of it is
 * exported through one extension.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Listing proto buffer reflection schemas.
 *
 */
public class ListingSchemas {
  
  /**
   * Each item nests CommonSchemas.commonType at field 2, so changes to that shared schema also
   * reach items.
   */
  public static final ProtoBufType listingItemType = new ProtoBufType()
      .addElement(292, 1, null)
      .addElement(283, 2, CommonSchemas.commonType)            // common
      .addElement(548, 3, null)
      .addElement(548, 4, null);


  public static final ProtoBufType listingType = new ProtoBufType()
      .addElement(539, 1, LatLngSchemas.latLngType)
      .addElement(1051, 2, listingItemType)
      .addElement(539, 3, CommonSchemas.commonType)            // common
      .addElement(1045, 4, null)
      .addElement(533, 5, null);


  // Listings extension
  public static final Extension listingExtension
      = new Extension(24857514, listingType);

}
