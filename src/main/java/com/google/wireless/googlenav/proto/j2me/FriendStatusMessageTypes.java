package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Friend status schemas.
 */
public final class FriendStatusMessageTypes {
  private FriendStatusMessageTypes() {}

  /** A setting (the social terms accepted, location sharing): 1 on. */
  static final ProtoBufType TERMS = new ProtoBufType()
      .addElement(536, 1, null);    // accepted

  /** Status of the given friends (type 71). */
  public static final ProtoBufType FRIEND_STATUS_REQUEST = new ProtoBufType()
      .addElement(1045, 1, null);   // friend ids

  /** Fields 3, 7, 8 and 11 are the sub-messages that FriendProtoWrapper hands out. */
  public static final ProtoBufType FRIEND_STATUS_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)                         // status
      .addElement(539, 2, FriendRequestProtos.STATUS)   // server status
      .addElement(539, 3, TERMS)                        // sharing setting, wrapper name 2
      .addElement(539, 7, TERMS)                        // wrapper name 0
      .addElement(539, 8, TERMS)                        // social terms, wrapper name 1
      .addElement(539, 11, TERMS);                      // wrapper name 6
}
