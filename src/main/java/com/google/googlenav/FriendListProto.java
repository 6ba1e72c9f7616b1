/*
 * Converts a list of friend records into one friend-list protocol buffer, adding one entry under
 * field 1 per record, and wraps it so callers read it through getProto.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendRecord;

import java.util.Iterator;
import java.util.List;

/**
 * Builds the protocol buffer for a friend list.
 */
public class FriendListProto {
  private final ProtoBuf proto;

  private FriendListProto(ProtoBuf proto) {
    this.proto = proto;
  }

  public static FriendListProto fromFriends(List friends) {
    ProtoBuf friendList = new ProtoBuf(ProtoTypes.FriendProtoTypes.FRIEND_LIST);
    for (Iterator iter = friends.iterator(); iter.hasNext();) {
      FriendRecord record = (FriendRecord) iter.next();
      // GAIA_ID entries get kind 3 and CIRCLE entries kind 2, both with the id in field 3;
      // CUSTOM_TARGET gets kind 1 with the id in field 2; records of any other type are skipped.
      switch (record.getType()) {
        case GAIA_ID: {
          ProtoBuf friendData = new ProtoBuf(ProtoTypes.FriendProtoTypes.FRIEND_ENTRY);
          friendData.setInt(1, 3);
          friendData.setLong(3, record.getId());
          friendData.setString(4, record.getName());
          friendList.addProtoBuf(1, friendData);
          break;
        }
        case CIRCLE: {
          ProtoBuf friendData = new ProtoBuf(ProtoTypes.FriendProtoTypes.FRIEND_ENTRY);
          friendData.setInt(1, 2);
          friendData.setLong(3, record.getId());
          friendData.setString(4, record.getName());
          friendList.addProtoBuf(1, friendData);
          break;
        }
        case CUSTOM_TARGET: {
          ProtoBuf friendData = new ProtoBuf(ProtoTypes.FriendProtoTypes.FRIEND_ENTRY);
          friendData.setInt(1, 1);
          friendData.setLong(2, record.getId());
          friendData.setString(4, record.getName());
          friendList.addProtoBuf(1, friendData);
          break;
        }
      }
    }
    // An empty input list yields a list proto with no entries.
    return new FriendListProto(friendList);
  }

  public ProtoBuf getProto() {
    return proto;
  }
}
