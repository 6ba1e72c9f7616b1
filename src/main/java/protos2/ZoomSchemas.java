package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Zoom proto buffer reflection schemas.
 *
 */
public class ZoomSchemas {
  
  // Zoom
  public static final ProtoBufType zoomType
      = new ProtoBufType()
          .addElement(539, 1, CommonSchemas.commonType);


  // Zoom extension
  public static final Extension zoomExtension
      = new Extension(1101, zoomType);

}
