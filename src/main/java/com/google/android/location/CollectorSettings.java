package com.google.android.location;

import com.google.android.location.os.Platform;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/** What the collectors put into each upload besides their records. */
public class CollectorSettings {
  /** Adds the device state (field 7 of an upload) as the platform reports it. */
  public void addPlatformInfo(Platform platform, ProtoBuf upload) {
    upload.setInt(7, platform.getDeviceState());
  }
}
