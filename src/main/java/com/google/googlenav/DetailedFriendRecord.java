package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A record that stands for a map layer (FLAGS has LAYER): it carries the layer's id and version.
 */
public class DetailedFriendRecord extends FriendRecord {

  public DetailedFriendRecord(ProtoBuf proto) {
    super(proto);
  }

  public String getLayerId() {
    return text(LAYER_ID);
  }

  public String getVersion() {
    return String.valueOf(number(VERSION, 0));
  }
}
