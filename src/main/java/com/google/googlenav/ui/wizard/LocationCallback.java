package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Receives the place chosen in the address picker. */
public interface LocationCallback {
  /**
   * @param code 808 for the current location or a saved address, 809 for a typed address
   * @param location the chosen entry (for a typed address, the saved entry it completes, or null)
   * @param address the typed address, or null
   */
  void onLocationSelected(int code, ProtoBuf location, String address);
}
