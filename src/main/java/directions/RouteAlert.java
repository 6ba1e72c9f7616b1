package directions;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * An extra notice on a route step (proto: 1 type, 2 text).
 */
public class RouteAlert {
  private final int type;
  private final String text;

  RouteAlert(int type, String text) {
    this.type = type;
    this.text = text;
  }

  /** The notice, or null when the proto lacks its type or text. */
  static RouteAlert parse(ProtoBuf proto) {
    if (!proto.has(1) || !proto.has(2)) {
      return null;
    }
    return new RouteAlert(proto.getInt(1), proto.getString(2));
  }

  public int getType() {
    return type;
  }

  public String getText() {
    return text;
  }
}
