package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Status proto buffer reflection schemas.
 *
 */
public class StatusSchemas {
  
  // Status
  public static final ProtoBufType statusType = new ProtoBufType()
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);
  
}
