package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Server time schema.
 */
public final class TimeSyncTypes {
  private TimeSyncTypes() {}

  public static final ProtoBufType SERVER_TIME = new ProtoBufType()
      .addElement(531, 1, null)     // server time, seconds
      .addElement(533, 2, null);    // type
}
