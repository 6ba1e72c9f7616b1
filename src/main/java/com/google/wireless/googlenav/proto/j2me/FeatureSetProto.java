package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Saved feature set schema.
 */
public final class FeatureSetProto {
  private FeatureSetProto() {}

  /** The extra data stored beside a saved feature set. */
  public static final ProtoBufType descriptor = new ProtoBufType()
      .addElement(531, 15, null);   // time stamp
}
