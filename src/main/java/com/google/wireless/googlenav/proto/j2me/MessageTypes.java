package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Search message schemas (type 101).
 */
public final class MessageTypes {
  private MessageTypes() {}

  public static final ProtoBufType SEARCH_REQUEST = new ProtoBufType()
      .addElement(539, 1, com.google.googlenav.ProtoTypes.SearchProtoTypes.REQUEST);

  /** The search reply: field 1 of field 3 is the result. */
  static final ProtoBufType SEARCH = new ProtoBufType()
      .addElement(539, 1, com.google.googlenav.SearchResult.RESULT);

  public static final ProtoBufType SEARCH_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status, 0 is success
      .addElement(539, 3, SEARCH);  // search
}
