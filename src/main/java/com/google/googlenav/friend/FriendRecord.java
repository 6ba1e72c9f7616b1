package com.google.googlenav.friend;

import com.google.android.apps.maps.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * One audience entry of the friend list: a person, a circle of friends (with its members' names as
 * subtitle), or the user alone. Read from the friends and groups of the friend list answer.
 */
public class FriendRecord {
  /** The target types by their kind number in the friend protocol, and back. */
  public static final java.util.Map<Integer, FriendTargetType> TYPES_BY_ID = java.util.Map.of(
      1, FriendTargetType.CUSTOM_TARGET, 2, FriendTargetType.CIRCLE, 3, FriendTargetType.GAIA_ID);
  public static final java.util.Map<FriendTargetType, Integer> IDS_BY_TYPE = java.util.Map.of(
      FriendTargetType.CUSTOM_TARGET, 1, FriendTargetType.CIRCLE, 2, FriendTargetType.GAIA_ID, 3);

  /** The entry that stands for the user alone. */
  private static final FriendRecord SELF = new FriendRecord(FriendTargetType.CUSTOM_TARGET, 0L, "", null, null, 0);

  private final FriendTargetType type;
  private final long id;
  private final String name;
  private final String subtitle;
  private final String photoId;
  private final int count;

  private FriendRecord(FriendTargetType type, long id, String name, String subtitle, String photoId, int count) {
    this.type = type;
    this.id = id;
    this.name = name;
    this.subtitle = subtitle;
    this.photoId = photoId;
    this.count = count;
  }

  /** A friend: 1 id, 2 name, 3 e-mail, 4 photo id. */
  public static FriendRecord parse(ProtoBuf friend) {
    return new FriendRecord(FriendTargetType.GAIA_ID, friend.getLong(1),
        friend.has(2) ? friend.getString(2) : "",
        friend.has(3) ? friend.getString(3) : null,
        friend.has(4) ? friend.getString(4) : null, 0);
  }

  /** A group: 1 id, 2 name, 3 member count; memberNames are its members' names, joined. */
  public static FriendRecord parse(ProtoBuf group, String memberNames) {
    return new FriendRecord(FriendTargetType.CIRCLE, group.getLong(1),
        group.has(2) ? group.getString(2) : "", memberNames, null,
        group.has(3) ? group.getInt(3) : 0);
  }

  public static FriendRecord getSelf() {
    return SELF;
  }

  public FriendTargetType getType() {
    return type;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getTitle() {
    return name;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getPhotoId() {
    return photoId;
  }

  /** The number of members of a circle; 0 for other entries. */
  public int getCount() {
    return count;
  }

  public int getIconResourceId() {
    return type == FriendTargetType.CIRCLE ? R.drawable.circle_icon : R.drawable.person_icon;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof FriendRecord)) {
      return false;
    }
    FriendRecord other = (FriendRecord) o;
    return type == other.type && id == other.id;
  }

  @Override
  public int hashCode() {
    return type.hashCode() * 31 + Long.hashCode(id);
  }
}
