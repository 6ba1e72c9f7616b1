package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import proto.HistoryProtoSchema;
import protos.ActivityDataProto;

/**
 * Friend, history and registration request schemas. The friend and history responses carry a
 * status in field 1 (0 is success) and the server status in field 2.
 */
public final class FriendRequestProtos {
  private FriendRequestProtos() {}

  /** Server status of a response. */
  static final ProtoBufType STATUS = new ProtoBufType()
      .addElement(533, 1, null);    // error code

  /** Activity report (type 121). */
  public static final ProtoBufType ACTIVITY_REPORT_REQUEST = new ProtoBufType()
      .addElement(1051, 1, ActivityDataProto.ACTIVITY_DATA);

  public static final ProtoBufType ACTIVITY_REPORT_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status
      .addElement(539, 2, STATUS)   // server status
      .addElement(539, 3, null);    // payload

  /** Friend and blocked ids (type 54). */
  public static final ProtoBufType GET_FRIEND_IDS_REQUEST = new ProtoBufType()
      .addElement(1043, 1, null)    // friend ids
      .addElement(1043, 2, null);   // blocked ids

  public static final ProtoBufType GET_FRIEND_IDS_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status, 0 enabled or 1 disabled
      .addElement(539, 2, STATUS);  // server status

  /** The history of one friend at one zoom and day. */
  public static final ProtoBufType LOCATION_HISTORY_REQUEST = new ProtoBufType()
      .addElement(531, 1, null)     // user id
      .addElement(533, 2, null)     // zoom level
      .addElement(533, 3, null);    // day

  /** Friend locations (type 48). */
  public static final ProtoBufType FRIEND_LOCATION_REQUEST = new ProtoBufType()
      .addElement(1051, 1, LOCATION_HISTORY_REQUEST);

  public static final ProtoBufType FRIEND_LOCATION_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status
      .addElement(539, 2, STATUS)   // server status
      .addElement(1051, 3, null);   // entries, one per sub-request (LocationEntryFactory)

  /** Friend settings (type 47). */
  public static final ProtoBufType FRIEND_SETTINGS_REQUEST = new ProtoBufType()
      .addElement(1043, 1, null)    // user ids
      .addElement(1060, 2, null)    // nicknames
      .addElement(1060, 3, null)    // phone numbers
      .addElement(1043, 4, null)    // added ids
      .addElement(1043, 5, null)    // removed ids
      .addElement(1043, 6, null)    // updated ids
      .addElement(1043, 7, null)    // blocked ids
      .addElement(1043, 8, null);   // hidden ids

  public static final ProtoBufType FRIEND_SETTINGS_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status, 0 enabled or 1 disabled
      .addElement(539, 2, STATUS);  // server status

  /** Day range (type 139). */
  public static final ProtoBufType DAY_RANGE_REQUEST = new ProtoBufType()
      .addElement(1051, 1, HistoryProtoSchema.DAY_RANGE_QUERY);

  /** The segments of a day range. */
  static final ProtoBufType SEGMENTS = new ProtoBufType()
      .addElement(1051, 1, HistoryProtoSchema.SEGMENT);

  public static final ProtoBufType DAY_RANGE_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)         // status
      .addElement(539, 2, STATUS)       // server status
      .addElement(539, 3, SEGMENTS);    // segments

  /** History update (type 136). */
  public static final ProtoBufType HISTORY_UPDATE_REQUEST = new ProtoBufType()
      .addElement(1051, 1, HistoryProtoSchema.HISTORY_UPDATE);

  public static final ProtoBufType HISTORY_UPDATE_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status
      .addElement(539, 2, STATUS);  // server status

  /** Timeline (type 130). */
  public static final ProtoBufType TIMELINE_REQUEST = new ProtoBufType()
      .addElement(1051, 1, HistoryProtoSchema.TIMELINE_QUERY);

  /** The days of a timeline, each in the form the history store keeps. */
  static final ProtoBufType DAYS = new ProtoBufType()
      .addElement(1051, 1, HistoryProtoSchema.HISTORY_RESPONSE);

  public static final ProtoBufType TIMELINE_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // status
      .addElement(539, 2, STATUS)   // server status
      .addElement(539, 3, DAYS);    // days

  /** Push registration (type 91). */
  public static final ProtoBufType REGISTRATION_REQUEST = new ProtoBufType()
      .addElement(539, 1, null);    // registration info (NotifyNoDataRunnable.REGISTRATION_INFO)

  public static final ProtoBufType REGISTRATION_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null);    // result code, 0 stored or 2 removed
}
