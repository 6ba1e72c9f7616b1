package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Business proto buffer reflection schemas.
 *
 */
public class BusinessSchemas {

  // Business: nested by DirectionSchemas.directionType.
  // No code reads its fields, so it names none.
  public static final ProtoBufType businessType = new ProtoBufType();
}
