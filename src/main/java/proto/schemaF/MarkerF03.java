package proto.schemaF;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by ItemSchemaE (TYPE_J, TYPE_AD and TYPE_Z); no code reads their fields, so they name
 * none.
 */
public class MarkerF03 {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
  public static final ProtoBufType TYPE_B = new ProtoBufType();
}
