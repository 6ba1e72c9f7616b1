package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** A friend's or the user's details as the server gave them (for check-ins: the settings). */
public class FriendDetail {
  private final ProtoBuf proto;

  public FriendDetail(ProtoBuf proto) {
    this.proto = proto;
  }

  public ProtoBuf getProto() {
    return proto;
  }

  public ProtoBuf toProto() {
    return proto;
  }
}
