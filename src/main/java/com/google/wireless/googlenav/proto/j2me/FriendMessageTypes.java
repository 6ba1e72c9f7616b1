package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import protos.FriendListTypes;

/**
 * Friend list schemas.
 */
public final class FriendMessageTypes {
  private FriendMessageTypes() {}

  /** A friend (FriendRecord.parse); field 5 lists the ids of its groups, 6-8 its last location. */
  static final ProtoBufType FRIEND = new ProtoBufType()
      .addElement(531, 1, null)     // id
      .addElement(548, 2, null)     // name
      .addElement(548, 3, null)     // e-mail
      .addElement(548, 4, null)     // photo id
      .addElement(1043, 5, null)    // group ids
      .addElement(533, 6, null)     // latitude E6 of the last location
      .addElement(533, 7, null)     // longitude E6 of the last location
      .addElement(531, 8, null)     // time of the last location, ms
      .addElement(536, 9, null)     // invite still pending
      .addElement(533, 10, null);   // the user's sharing with the friend: 308, 309 or 310

  /** A group of friends. */
  static final ProtoBufType GROUP = new ProtoBufType()
      .addElement(531, 1, null)     // group id
      .addElement(548, 2, null)     // name
      .addElement(533, 3, null);    // member count

  /** Friends and groups (type 100). */
  public static final ProtoBufType GET_FRIENDS_REQUEST = new ProtoBufType()
      .addElement(539, 1, FriendListTypes.LIST_FILTER);   // list filter

  public static final ProtoBufType GET_FRIENDS_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)                         // status
      .addElement(539, 2, FriendRequestProtos.STATUS)   // server status
      .addElement(1051, 3, FRIEND)                      // friends
      .addElement(1051, 4, GROUP);                      // groups

  /** Friends with the given ids (type 87). */
  public static final ProtoBufType GET_INDIVIDUAL_FRIENDS_REQUEST = new ProtoBufType()
      .addElement(1043, 1, null);   // friend ids

  public static final ProtoBufType GET_INDIVIDUAL_FRIENDS_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)                         // status
      .addElement(539, 2, FriendRequestProtos.STATUS)   // server status
      .addElement(1051, 3, FRIEND);                     // friends
}
