package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Review source proto buffer reflection schemas.
 *
 */
public class ReviewSourceSchemas {

  // Review source: nested by ReviewSchemas.reviewItemType.
  // No code reads its fields, so it names none.
  public static final ProtoBufType reviewSourceType = new ProtoBufType();
}
