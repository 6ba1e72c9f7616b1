package lorleto;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Nested by ResponseProtos.detailType (itemType tag 5, extraType tag 21); no code reads their
 * fields, so they name none.
 */
public class CommonProtos {

  public static final ProtoBufType itemType = new ProtoBufType();

  public static final ProtoBufType extraType = new ProtoBufType();
}
