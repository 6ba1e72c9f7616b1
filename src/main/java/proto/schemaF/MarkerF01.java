package proto.schemaF;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by ItemSchemaC.TYPE_A; no code reads its fields, so it names none.
 */
public class MarkerF01 {
  public static final ProtoBufType TYPE_A = new ProtoBufType();
}
