package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Stored offline map state. An area is 1 prefetch request, 2 name, 3 state, 4 file id,
 * 5 last modified; the state is 1 areas, 2 manager state, 3 resume tile, 4 tile store version.
 * The request and the tile are in the layouts their own classes give them.
 */
public class OfflineProtos {
  public static final ProtoBufType OFFLINE_AREA = new ProtoBufType();

  public static final ProtoBufType OFFLINE_STATE = new ProtoBufType();

  static {
    OFFLINE_AREA
        .addElement(539, 1, null)
        .addElement(548, 2, null)
        .addElement(533, 3, null)
        .addElement(548, 4, null)
        .addElement(531, 5, null);

    OFFLINE_STATE
        .addElement(1051, 1, OFFLINE_AREA)
        .addElement(533, 2, null)
        .addElement(539, 3, null)
        .addElement(531, 4, null);
  }
}
