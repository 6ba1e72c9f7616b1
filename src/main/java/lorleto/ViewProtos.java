package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by ResponseProtos.detailType at tag 14; no code reads its fields, so it names none.
 */
public class ViewProtos {

  public static final ProtoBufType viewType = new ProtoBufType();
}
