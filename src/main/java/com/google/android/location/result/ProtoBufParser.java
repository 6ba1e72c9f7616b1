package com.google.android.location.result;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/** Turns a stored message of one type into the value a cache holds. */
public abstract class ProtoBufParser<V> {
  private final ProtoBufType type;

  protected ProtoBufParser(ProtoBufType type) {
    this.type = type;
  }

  public ProtoBufType getType() {
    return type;
  }

  /** The value of the message; null for a null message. */
  public abstract V parse(ProtoBuf protoBuf);
}
