package ranked;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import geo.LatLng;

/**
 * One suggestion or search history entry: what the user typed (query), how it is shown (title,
 * subtitle, display text), who suggested it (provider, type, icon), where it is (location) and
 * its ranking (rank, timestamp). Built with SuggestionBuilder; stored as a RECORD message.
 */
public class Record {

  /** Separates a suggestion's position from the rest of its extra data: "cid;lat,lng#index". */
  public static final String INDEX_SEPARATOR = "#";

  /** Provider of the search history entries. */
  public static final int PROVIDER_HISTORY = 3;

  public static final ProtoBufType RECORD = new ProtoBufType()
      .addElement(0x224, 1, null)   // query
      .addElement(0x224, 2, null)   // title
      .addElement(0x224, 3, null)   // subtitle
      .addElement(0x215, 4, null)   // provider
      .addElement(0x215, 5, null)   // type id
      .addElement(0x215, 6, null)   // rank
      .addElement(0x213, 7, null)   // timestamp
      .addElement(0x224, 8, null)   // display text
      .addElement(0x215, 9, null)   // latitude E6
      .addElement(0x215, 10, null)  // longitude E6
      .addElement(0x215, 11, null)  // icon id
      .addElement(0x224, 12, null)  // tag
      .addElement(0x215, 13, null)  // count
      .addElement(0x218, 14, null); // selectable

  final String query;
  final String title;
  final String subtitle;
  final int provider;
  final int typeId;
  int rank;
  long timestamp;
  final String displayText;
  /** The id of the saved place the suggestion stands for (chosen, it shows on the map), or null. */
  final String label;
  final LatLng location;
  final int iconId;
  final String tag;
  final int count;
  final boolean selectable;

  Record(SuggestionBuilder b) {
    query = b.query;
    title = b.title;
    subtitle = b.subtitle;
    provider = b.provider;
    typeId = b.typeId;
    rank = b.rank;
    timestamp = b.timestamp;
    displayText = b.displayText;
    label = b.label;
    location = b.location;
    iconId = b.iconId;
    tag = b.tag;
    count = b.count;
    selectable = b.selectable;
  }

  static Record fromProto(ProtoBuf pb) {
    SuggestionBuilder b = new SuggestionBuilder()
        .setQuery(pb.has(1) ? pb.getString(1) : null)
        .setTitle(pb.has(2) ? pb.getString(2) : null)
        .setSubtitle(pb.has(3) ? pb.getString(3) : null)
        .setProvider(pb.getInt(4)).setTypeId(pb.getInt(5)).setRank(pb.getInt(6))
        .setTimestamp(pb.getLong(7))
        .setDisplayText(pb.has(8) ? pb.getString(8) : null)
        .setIconId(pb.getInt(11))
        .setTag(pb.has(12) ? pb.getString(12) : null)
        .setCount(pb.getInt(13)).setSelectable(pb.has(14) && pb.getBool(14));
    if (pb.has(9) && pb.has(10)) {
      b.setLocation(new LatLng(pb.getInt(9), pb.getInt(10)));
    }
    return b.build();
  }

  public ProtoBuf toProto() {
    ProtoBuf pb = new ProtoBuf(RECORD);
    pb.setString(1, query);
    pb.setString(2, title);
    pb.setString(3, subtitle);
    pb.setInt(4, provider);
    pb.setInt(5, typeId);
    pb.setInt(6, rank);
    pb.setLong(7, timestamp);
    pb.setString(8, displayText);
    if (location != null) {
      pb.setInt(9, location.getLatE6());
      pb.setInt(10, location.getLngE6());
    }
    pb.setInt(11, iconId);
    pb.setString(12, tag);
    pb.setInt(13, count);
    pb.setBool(14, selectable);
    return pb;
  }

  public String getQuery() {
    return query;
  }

  /** The title, else the display text, else the query (a history row keeps no text equal to it). */
  public String getTitle() {
    return title != null ? title : displayText != null ? displayText : query;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getLabel() {
    return label;
  }

  public String getDisplay() {
    return displayText != null ? displayText : getTitle();
  }

  public int getProvider() {
    return provider;
  }

  /** Where the entry came from, as IntentHandler reads it: its provider. */
  public int getSource() {
    return provider;
  }

  public int getType() {
    return typeId;
  }

  public int getTypeId() {
    return typeId;
  }

  public int getRank() {
    return rank;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public LatLng getLocation() {
    return location;
  }

  public LatLng getDestination() {
    return location;
  }

  public String getTag() {
    return tag;
  }

  public int getCount() {
    return count;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public int getIconId() {
    return iconId;
  }

  /** The icon column of a suggestion row: the icon id as a resource reference. */
  public String getIcon() {
    return iconId == 0 ? null : String.valueOf(iconId);
  }

  /** The intent data of a suggestion with a place: a geo: URI of its location. */
  public String getIntentData() {
    return location == null ? null
        : "geo:" + location.getLatE6() / 1e6 + "," + location.getLngE6() / 1e6;
  }

  /** The extra data of the suggestion at a position: "tag;lat,lng#position". */
  public String getExtraData(int position) {
    StringBuilder s = new StringBuilder(tag == null ? "" : tag).append(';');
    if (location != null) {
      s.append(location.getLatE6() / 1e6).append(',').append(location.getLngE6() / 1e6);
    }
    return s.append(INDEX_SEPARATOR).append(position).toString();
  }

  /** Two entries are duplicates when they would run the same query. */
  public boolean isDuplicate(Record other) {
    String a = query != null ? query : getTitle();
    String b = other.query != null ? other.query : other.getTitle();
    return a != null && a.equalsIgnoreCase(b);
  }

  @Override
  public String toString() {
    return getDisplay();
  }
}
