package proto.schemaF;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * TYPE_H is nested by ItemSchemaC.TYPE_A at tag 6; no code reads its fields, so it names none.
 */
public class ItemSchemaF {
  public static final ProtoBufType TYPE_H = new ProtoBufType();
}
