package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Item schema: the common fields of a pending item, with the fields of the legacy item layout.
 */
public final class ItemMessageTypes {
  private ItemMessageTypes() {}

  public static final ProtoBufType ITEM = new ProtoBufType()
      .addElement(548, 1, null)     // name
      .addElement(548, 2, null)     // second name or place name
      .addElement(539, 3, null)     // position (LatLngConverter)
      .addElement(531, 4, null)     // time stamp
      .addElement(533, 5, null)     // index
      .addElement(536, 6, null)     // enabled
      .addElement(536, 7, null)     // pinned
      .addElement(536, 9, null)     // hidden
      .addElement(1051, 10, null)   // location contexts
      .addElement(536, 11, null)    // flag (flagP)
      .addElement(531, 12, null)    // version
      .addElement(536, 13, null)    // verified
      .addElement(536, 16, null);   // favorite
}
