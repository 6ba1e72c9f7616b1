package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Contribute action schema.
 */
public final class ContributeActionMessageTypes {
  private ContributeActionMessageTypes() {}

  /** A contribute action: name, label and kind. */
  public static final ProtoBufType CONTRIBUTE_ACTION = new ProtoBufType()
      .addElement(548, 1, null)     // name
      .addElement(548, 2, null)     // label
      .addElement(533, 3, null);    // kind
}
