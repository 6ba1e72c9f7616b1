package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Item details schema, the current item layout.
 */
public final class ItemProtoTypes {
  private ItemProtoTypes() {}

  public static final ProtoBufType ITEM_DETAILS = new ProtoBufType()
      .addElement(548, 1, null)     // name
      .addElement(536, 2, null)     // enabled
      .addElement(548, 3, null)     // second name
      .addElement(548, 4, null)     // description
      .addElement(539, 5, null)     // position (LatLngConverter)
      .addElement(1051, 7, null)    // location contexts
      .addElement(531, 8, null)     // time stamp
      .addElement(531, 9, null);    // version
}
