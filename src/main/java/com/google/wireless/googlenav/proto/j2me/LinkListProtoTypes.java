package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Link list schemas.
 */
public final class LinkListProtoTypes {
  private LinkListProtoTypes() {}

  /** One link. */
  static final ProtoBufType LINK = new ProtoBufType()
      .addElement(548, 1, null)     // name
      .addElement(548, 2, null)     // map URL
      .addElement(548, 3, null)     // description
      .addElement(533, 8, null);    // type, 0 primary or 1 secondary

  public static final ProtoBufType REQUEST = new ProtoBufType()
      .addElement(533, 1, null);    // sent as 0

  public static final ProtoBufType RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status, 0 is success
      .addElement(1051, 4, LINK);   // links
}
