package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A check-in item: the proto in field 6 of its store entry (1 id, 2 place name, 3 tag).
 */
public class CheckinPreferences extends PendingState {
  private final ProtoBuf proto;

  public CheckinPreferences(ProtoBuf proto) {
    super(proto.getString(2));
    this.proto = proto;
  }

  /** The store key of a check-in proto, as ItemStore.saveItem writes it: id and tag. */
  public static String getKey(ProtoBuf proto) {
    return proto.getInt(1) + ":" + proto.getString(3);
  }

  public int getId() {
    return proto.getInt(1);
  }

  public String getTag() {
    return proto.getString(3);
  }

  public ProtoBuf getProtoBuf() {
    return proto;
  }

  @Override
  public String getType() {
    return getTag();
  }
}
