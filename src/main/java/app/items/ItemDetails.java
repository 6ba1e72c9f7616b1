/*
 * Holds one item's details read from either of two proto layouts and writes them back in either
 * layout. The constructor picks readFields or readLegacyFields by the proto's type; both read the
 * name, derive a feature id from it, and keep optional flags as nullable Booleans, so a flag
 * absent on read stays absent on write. toProto writes the current layout, and toLegacyProto adds
 * the legacy field numbers to the proto built by the superclass. The is* getters report an unset
 * flag as false.
 */
package app.items;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.ItemProtoTypes;

import geo.LatLng;
import geo.LatLngConverter;
import location.FeatureId;
import location.LocationContext;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Details of an item.
 */
public class ItemDetails extends PendingState implements items.Item {
  private List children;
  private LatLng details;

  private String name2;
  /**
   * -1 means no index; toLegacyProto leaves field 5 out in that case.
   */
  private int index = -1;
  /**
   * For these Booleans, null means the proto field was absent. setOptionalBool writes nothing for
   * null, so a round trip keeps "absent" apart from "false".
   */
  private Boolean enabled;
  private Boolean pinned;
  private Boolean hidden;
  private Boolean verified;
  private Boolean favorite;
  private Boolean flagP;
  private String description;
  private FeatureId zoom;

  private long timestamp2 = Long.MAX_VALUE;

  public ItemDetails() {
  }

  public ItemDetails(ProtoBuf proto) {
    // ITEM_DETAILS selects the current layout, and any other type is read with the legacy field
    // numbers. For example, name2 is field 3 in the current layout and field 2 in the legacy one.
    if (proto.getType() == ItemProtoTypes.ITEM_DETAILS) {
      readFields(proto);
    } else {
      readLegacyFields(proto);
    }
  }

  /**
   * Creates an item from its parts.
   *
   * @param name the name, searched for a feature id
   * @param name2 the value returned by {@link #getName2()}
   * @param description the description
   * @param details the details proto
   */
  public ItemDetails(
      String name, String name2, String description, ProtoBuf details, boolean isEnabled) {
    this.name = name;
    // The name must not be null, because Pattern.matcher throws NullPointerException on null. zoom
    // is null when the name has no "cid=" or "ftid=" id.
    this.zoom = parseCid(this.name);
    // Autoboxing gives a non-null Boolean, so toProto always writes field 2 for items built here.
    this.enabled = isEnabled;
    this.name2 = name2;
    this.description = description;
    this.details = LatLngConverter.fromProto(details);
    // Guava's ImmutableList rejects adds, so callers replace the children through setChildren. An
    // empty list makes toProto write no field 7.
    this.children = ImmutableList.of();
  }

  private static Boolean getOptionalBool(ProtoBuf proto, int field) {
    // Returns null, not false, when the field is missing.
    return proto.has(field) ? proto.getBool(field) : null;
  }

  private static void setOptionalBool(ProtoBuf proto, int field, Boolean value) {
    if (value != null) {
      proto.setBool(field, value.booleanValue());
    }
  }

  /**
   * Group 2 captures the id after the key: hex digits, 'x' and ':'. For example, "q?cid=0x1a:2b"
   * gives "0x1a:2b".
   */
  private static final Pattern CID_PATTERN = Pattern.compile("(cid|ftid)=([:x0-9a-fA-F]+)");

  /**
   * Finds a feature id given after "cid=" or "ftid=" in the text, or null if there is
   * none or it cannot be parsed.
   */
  private static FeatureId parseCid(String text) {
    FeatureId cid = null;
    Matcher m = CID_PATTERN.matcher(text);
    // find takes the first match anywhere in the text, not only a whole-string match.
    if (m.find()) {
      try {
        cid = FeatureId.parse(m.group(2));
      } catch (IllegalArgumentException iae) {
        // leave it as null
      }
    }
    return cid;
  }

  private void readFields(ProtoBuf proto) {
    name = proto.getString(1);
    this.zoom = parseCid(name);
    enabled = getOptionalBool(proto, 2);
    name2 = ProtoUtil.getNullableString(proto, 3);
    description = ProtoUtil.getNullableString(proto, 4);
    if (proto.has(5)) {
      details = LatLngConverter.fromProto(proto.getProtoBuf(5));
    }
    // A missing timestamp becomes -1, which toProto treats as unset and omits.
    timestamp = ProtoUtil.getOptionalLong(proto, 8, -1L);
    children = LocationContext.parseList(
        Lists.newArrayList(ProtoUtil.getProtoBufList(proto, 7)));
    // A missing version becomes 0, which toProto omits.
    version = ProtoUtil.getOptionalLong(proto, 9, 0L);
  }

  private void readLegacyFields(ProtoBuf proto) {
    name = proto.getString(1);
    this.zoom = parseCid(name);
    name2 = ProtoUtil.getNullableString(proto, 2);
    if (proto.has(3)) {
      details = LatLngConverter.fromProto(proto.getProtoBuf(3));
    }
    timestamp = ProtoUtil.getOptionalLong(proto, 4, -1L);
    // index, pinned, hidden, verified, favorite and flagP are read only from the legacy layout. An
    // item read from the current layout keeps their defaults.
    index = ProtoUtil.getOptionalInt(proto, 5, -1);
    enabled = getOptionalBool(proto, 6);
    pinned = getOptionalBool(proto, 7);
    hidden = getOptionalBool(proto, 9);
    children = LocationContext.parseList(Lists.newArrayList(
        ProtoUtil.getProtoBufList(proto, 10)));
    verified = getOptionalBool(proto, 13);
    favorite = getOptionalBool(proto, 16);
    flagP = getOptionalBool(proto, 11);
    version = ProtoUtil.getOptionalLong(proto, 12, 0L);
  }

  @Override
  public String getType() {
    // Returns name2, the same value as getName2 and getTitle.
    return name2;
  }

  public String getName2() {
    return name2;
  }

  public String getDescription() {
    return description;
  }

  public LatLng getDetails() {
    return details;
  }

  public List getChildren() {
    return children;
  }

  public int getIndex() {
    return index;
  }

  public boolean isEnabled() {
    return enabled != null && enabled.booleanValue();
  }

  public boolean isPinned() {
    return pinned != null && pinned.booleanValue();
  }

  public boolean isHidden() {
    return hidden != null && hidden.booleanValue();
  }

  public boolean isVerified() {
    return verified != null && verified.booleanValue();
  }

  public boolean isFavorite() {
    return favorite != null && favorite.booleanValue();
  }

  public void setName2(String name2) {
    this.name2 = name2;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDetails(LatLng details) {
    this.details = details;
  }

  public void setChildren(List children) {
    this.children = children;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(ItemProtoTypes.ITEM_DETAILS);
    proto.setString(1, name);

    setOptionalBool(proto, 2, enabled);
    if (name2 != null) {
      proto.setString(3, name2);
    }
    if (description != null) {
      proto.setString(4, description);
    }
    if (details != null) {
      proto.setProtoBuf(5, LatLngConverter.toProto(details));
    }
    if (timestamp != -1L) {
      proto.setLong(8, timestamp);
    }
    // Every child must be a LocationContext, or the cast throws ClassCastException.
    if (children != null && children.size() > 0) {
      for (Object childObj : children) {
        LocationContext child = (LocationContext) childObj;
        proto.addProtoBuf(7, child.toProto());
      }
    }
    if (version != 0L) {
      proto.setLong(9, version);
    }
    return proto;
  }

  public ProtoBuf toLegacyProto() {
    // The proto starts from the superclass's toProtoBuf. Timestamp and version are not set in this
    // method.
    ProtoBuf proto = super.toProtoBuf();
    if (name2 != null) {
      proto.setString(2, name2);
    }
    if (details != null) {
      proto.setProtoBuf(3, LatLngConverter.toProto(details));
    }
    if (index != -1) {
      proto.setInt(5, index);
    }
    setOptionalBool(proto, 6, enabled);
    setOptionalBool(proto, 7, pinned);
    if (verified != null) {
      proto.setBool(13, verified.booleanValue());
    }
    setOptionalBool(proto, 9, hidden);
    if (children != null && children.size() > 0) {
      for (Object childObj : children) {
        LocationContext child = (LocationContext) childObj;
        proto.addProtoBuf(10, child.toProto());
      }
    }
    if (favorite != null) {
      proto.setBool(16, favorite.booleanValue());
    }
    if (flagP != null) {
      proto.setBool(11, flagP.booleanValue());
    }
    return proto;
  }

  /** As a dated row shows the item: its place name, description and save time. */
  @Override
  public String getTitle() {
    return name2;
  }

  @Override
  public String getSubtitle() {
    return description;
  }

  /**
   * The timestamp is -1 when the proto had no timestamp field.
   */
  @Override
  public long getTime() {
    return timestamp;
  }

  public long getTimestamp2() {
    return timestamp2;
  }
}
