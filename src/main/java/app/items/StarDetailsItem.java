/*
 * Holds a starred place's identifier, version, timestamp and optional name, and converts them to
 * and from the item body buffer.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

public class StarDetailsItem extends PendingState  {

  private final String placeName;

  public StarDetailsItem(String identifier, long version, String placeName,
                         long timestampMillis) {
    super(identifier, timestampMillis);
    this.version = version;
    this.placeName = placeName;
  }

  public static StarDetailsItem fromProto(ProtoBuf itemStoreBuf) {
    String id = itemStoreBuf.getString(1);
    // A missing version reads as 0 and a missing timestamp as -1.
    long version = ProtoUtil.getLongOrDefault(itemStoreBuf, 12, 0L);
    long ts = ProtoUtil.getLongOrDefault(itemStoreBuf, 4, -1L);

    String searchName = ProtoUtil.getStringOrNull(itemStoreBuf, 2);
    return new StarDetailsItem(id, version, searchName, ts);
  }

  public ProtoBuf toProto() {
    ProtoBuf dst = toProtoBuf();
    // Field 2 is set only when a name exists, so fromProto on the result reads the name back as
    // null otherwise.
    if (placeName != null) {
      dst.setString(2, placeName);
    }
    return dst;
  }

  /* (non-Javadoc)
   * @see app.items.PendingState#getType()
   */
  @Override
  public String getType() {
    // Uses the place name as the type, so the type is null when no name was given.
    return placeName;
  }

  public String getPlaceName() {
    return placeName;
  }
}
