package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Scale proto buffer reflection schemas.
 *
 */
public class ScaleSchemas {
  
  // Scale
  public static final ProtoBufType scaleType = new ProtoBufType()
      .addElement(548, 1, null)
      .addElement(548, 2, null);

}
