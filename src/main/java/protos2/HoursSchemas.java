package protos2;

import com.google.googlenav.common.io.protocol.Extension;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Hours proto buffer reflection schemas.
 *
 */
public class HoursSchemas {
  
  // Hours
  public static final ProtoBufType hoursType = new ProtoBufType()
      .addElement(1060, 1, null);
  
  
  // Hours extension
  public static final Extension hoursExtension
      = new Extension(20025929, hoursType);

}
