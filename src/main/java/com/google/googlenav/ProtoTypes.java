package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBufType;

import proto.LocationProto;

/**
 * Schemas of the messages the app builds for search and friends, and of a user's saved places.
 */
public class ProtoTypes {
  /** A user's saved places: 7 the places. */
  public static final ProtoBufType PLACE_LIST = new ProtoBufType();
  /** A saved place: 18 its location, 28 and 30 its two texts. */
  public static final ProtoBufType PLACE = new ProtoBufType();

  static {
    PLACE_LIST.addElement(1051, 7, PLACE);
    // Field 18 is read by NamedPlace.fromProto, in the layout that class gives it.
    PLACE.addElement(539, 18, NamedPlace.LOCATION);
    PLACE.addElement(548, 28, null);
    PLACE.addElement(548, 30, null);
  }

  /** The friend list sent with a search. */
  public static class FriendProtoTypes {
    /** 1 the entries. */
    public static final ProtoBufType FRIEND_LIST = new ProtoBufType();
    /** 1 kind (3 person, 2 circle, 1 custom target), 2 custom target id, 3 id, 4 name. */
    public static final ProtoBufType FRIEND_ENTRY = new ProtoBufType();

    static {
      FRIEND_LIST.addElement(1051, 1, FRIEND_ENTRY);
      FRIEND_ENTRY.addElement(533, 1, null);
      FRIEND_ENTRY.addElement(531, 2, null);
      FRIEND_ENTRY.addElement(531, 3, null);
      FRIEND_ENTRY.addElement(548, 4, null);
    }
  }

  public static class SearchProtoTypes {
    /**
     * 1 query, 2 origin, 4 always true, 5 session id, 6 time, 10 friend list, 12 the extras as
     * the caller builds them.
     */
    public static final ProtoBufType REQUEST = new ProtoBufType();

    static {
      REQUEST.addElement(548, 1, null);
      REQUEST.addElement(539, 2, LocationProto.PLACE_REF);
      REQUEST.addElement(536, 4, null);
      REQUEST.addElement(548, 5, null);
      REQUEST.addElement(531, 6, null);
      REQUEST.addElement(539, 10, FriendProtoTypes.FRIEND_LIST);
      REQUEST.addElement(1051, 12, null);
    }
  }
}
