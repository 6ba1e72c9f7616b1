package protos;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * A saved route as stored on file: 1 the route proto, 2 the directions proto, each in the layout
 * SavedRoute gives it.
 */
public class DirectionsProtos {
  public static final ProtoBufType SAVED_DIRECTIONS = new ProtoBufType();

  static {
    SAVED_DIRECTIONS
        .addElement(1051, 1, null)
        .addElement(1051, 2, null);
  }
}
