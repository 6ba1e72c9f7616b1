package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by StopProtos.listType at tag 5; no code reads its fields, so it names none.
 */
public class LocationProtos {

  public static final ProtoBufType locationType = new ProtoBufType();
}
