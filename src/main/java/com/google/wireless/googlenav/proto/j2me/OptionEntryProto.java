package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Stored map option schema.
 */
public final class OptionEntryProto {
  private OptionEntryProto() {}

  public static final ProtoBufType TYPE = new ProtoBufType()
      .addElement(533, 1, null)     // option id
      .addElement(533, 2, null);    // value
}
