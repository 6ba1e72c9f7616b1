package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ItemMessageTypes;

/**
 * Base class for objects pending protobuf serialisation.
 */
public abstract class PendingState {

  protected String name;
  protected long timestamp;
  protected long version;

  public PendingState() {
    this.name = ""; // ensure not null
    this.timestamp = -1;
    this.version = 0;
  }

  /**
   * Direct constructor.
   *
   * @param name the printable value
   * @param updateTime the timestamp, {@code -1} if unset
   */
  public PendingState(String name, long updateTime) {
    // Version keeps its default of 0; unlike the no-arg constructor, name may be null here.
    this.name = name;
    this.timestamp = updateTime;
  }

  /**
   * Creates an item without a timestamp.
   *
   * @param name the printable value
   */
  public PendingState(String name) {
    this(name, -1);
  }

  public String getName() {
    return name;
  }

  public long getTimestamp() {
    return timestamp;
  }

  /** The item's key: its name. */
  public String getKey() {
    return name;
  }

  public long getVersion() {
    return version;
  }

  public abstract String getType();

  public void setName(String name) {
    this.name = name;
  }

  public void setTimestamp(long time) {
    this.timestamp = time;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  /**
   * Populates the result protobuf with common fields.
   */
  protected final ProtoBuf toProtoBuf() {
    // Example: name "a", timestamp -1, version 3 writes only fields 1 and 12.
    ProtoBuf proto = new ProtoBuf(ItemMessageTypes.ITEM);
    proto.setString(1, name);
    // -1 and 0 are the unset markers, so a timestamp of -1 or version 0 is never written.
    if (timestamp != -1) {
      proto.setLong(4, timestamp);
    }
    if (version != 0) {
      proto.setLong(12, version);
    }
    return proto;
  }

}
