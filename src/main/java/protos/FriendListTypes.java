package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The friend list filter: 1 shown on the map, 2 shown in the list.
 */
public class FriendListTypes {
  public static final ProtoBufType LIST_FILTER = new ProtoBufType();

  static {
    LIST_FILTER
        .addElement(536, 1, null)
        .addElement(536, 2, null);
  }
}
