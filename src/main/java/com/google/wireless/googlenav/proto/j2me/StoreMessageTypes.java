package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Item store schemas.
 */
public final class StoreMessageTypes {
  private StoreMessageTypes() {}

  /** A stored item; field 2 is its key and one of 1, 4 and 6 its body. */
  public static final ProtoBufType ENTRY = new ProtoBufType()
      .addElement(539, 1, ItemProtoTypes.ITEM_DETAILS)  // profile body
      .addElement(548, 2, null)                         // key
      .addElement(539, 4, ItemMessageTypes.ITEM)        // star body
      .addElement(539, 6, null)                         // check-in body (CheckinPreferences)
      .addElement(531, 7, null);                        // id

  /** The wrapper that KeyedStore.putItem unpacks. */
  public static final ProtoBufType WRAPPER = new ProtoBufType()
      .addElement(539, 2, ENTRY);   // item
}
