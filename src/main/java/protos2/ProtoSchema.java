package protos2;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Proto buffer reflection schema nested by proto.schemaA.PlaceSchemaA.
 *
 */
public class ProtoSchema {
  
  // Nested by PlaceSchemaA.TYPE_D at tag 5; no code reads its fields, so it names none.
  public static final ProtoBufType TYPE_A = new ProtoBufType();

}
