package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Range proto buffer reflection schemas.
 *
 */
public class RangeSchemas {
  
  // Range
  public static final ProtoBufType rangeType = new ProtoBufType()
      .addElement(542, 1, null)
      .addElement(541, 2, null);

}
