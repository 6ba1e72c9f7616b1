package com.google.android.location.os;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** The device as the location library sees it. */
public interface Platform {
  /** The device's state, sent with each query and upload. */
  int getDeviceState();

  /** Takes the server's settings for the library, from a query or upload reply. */
  void handleServerInfo(ProtoBuf serverInfo);
}
