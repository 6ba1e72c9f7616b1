package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import lorleto.StopProtos;

/**
 * Location report schemas (type 41).
 */
public final class GlsProtos {
  private GlsProtos() {}

  /** A location report: its kind and the report itself. */
  public static final ProtoBufType requestType = new ProtoBufType()
      .addElement(533, 1, null)                 // kind: 2 for report type 128, 3 for 129, else 1
      .addElement(539, 2, StopProtos.listType); // report

  /** The reply payload; field 3 is the platform key. */
  static final ProtoBufType PAYLOAD = new ProtoBufType()
      .addElement(548, 3, null);    // platform key

  public static final ProtoBufType responseType = new ProtoBufType()
      .addElement(533, 1, null)     // status
      .addElement(539, 2, PAYLOAD); // payload
}
