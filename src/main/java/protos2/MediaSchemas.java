/*
 * Builds the media schemas from the bottom up. Media info feeds media, media feeds both the ref
 * and the list, and the track schema feeds the list, while a one-field item schema stands alone.
 * Two extensions export the ref and item schemas. Field 1 of mediaType and field 9 of
 * mediaTrackType carry Long 0 as their value where the other fields carry null.
 */
package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Media proto buffer reflection schemas.
 *
 */
public class MediaSchemas {
  
  // Media info
  public static final ProtoBufType mediaInfoType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);
  
  
  // Media
  public static final ProtoBufType mediaType = new ProtoBufType()
      .addElement(542, 1, Long.valueOf(0L))
      .addElement(539, 2, mediaInfoType)
      .addElement(547, 3, null);
  
  // Media ref
  public static final ProtoBufType mediaRefType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(1051, 2, mediaType);
  

  // Media frame
  public static final ProtoBufType mediaFrameType = new ProtoBufType()
      .addElement(543, 1, null)
      .addElement(543, 2, null);
  
  
  // Media track
  public static final ProtoBufType mediaTrackType = new ProtoBufType()
      .addElement(543, 1, null)
      .addElement(543, 2, null)
      .addElement(548, 3, null)
      .addElement(545, 4, null)
      .addElement(546, 5, null)
      .addElement(548, 7, null)
      .addElement(548, 13, null)
      .addElement(536, 6, null)
      .addElement(548, 8, null)
      .addElement(542, 9, Long.valueOf(0L))
      .addElement(548, 10, null)
      .addElement(548, 12, null)
      .addElement(548, 14, null);
  
  
  // Media list
  public static final ProtoBufType mediaListType = new ProtoBufType()
      .addElement(1051, 1, mediaType)
      .addElement(539, 2, mediaTrackType);
  
  /**
   * Single-field schema that is exported only through mediaItemExtension. Nothing in this class
   * nests it.
   */
  public static final ProtoBufType mediaItemType = new ProtoBufType()
      .addElement(548, 1, null);

  
  /**
   * Exposes mediaRefType under extension 20565742, and through it also mediaType and
   * mediaInfoType.
   */
  public static final Extension mediaExtension = new Extension(20565742, mediaRefType);
  /**
   * Item schema under extension number 1100, separate from the media ref extension above.
   */
  public static final Extension mediaItemExtension = new Extension(1100, mediaItemType);

}
