package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Reads an on/off setting of the friend status answer: {1 on}; an absent setting is off. */
public class BoolProtoReader {
  private final boolean enabled;

  public BoolProtoReader(ProtoBuf setting) {
    enabled = setting != null && setting.has(1) && setting.getBool(1);
  }

  public boolean isEnabled() {
    return enabled;
  }
}
