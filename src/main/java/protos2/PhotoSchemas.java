package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Photo proto buffer reflection schemas.
 *
 */
public class PhotoSchemas {
  
  // Photo
  public static final ProtoBufType photoType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 3, null)
      .addElement(1060, 2, null)
      .addElement(536, 4, null);

  
  // Photo extension
  public static final Extension photoExtension
      = new Extension(1102, photoType);
  
}
