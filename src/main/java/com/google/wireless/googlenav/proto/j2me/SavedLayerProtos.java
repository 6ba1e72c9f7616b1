package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Saved layer file schemas.
 */
public final class SavedLayerProtos {
  private SavedLayerProtos() {}

  /** One entry of a saved layer list. */
  public static final ProtoBufType ENTRY = new ProtoBufType()
      .addElement(533, 2, null)     // layer type, 0 has a data file
      .addElement(547, 3, null)     // data file id, 4 bytes
      .addElement(536, 5, null);    // active

  public static final ProtoBufType SAVED_LAYER_LIST = new ProtoBufType()
      .addElement(1051, 1, ENTRY)
      .addElement(533, 10, null)    // current layer's mode
      .addElement(533, 11, null)    // current layer's selected index
      .addElement(533, 14, null);   // current layer's scroll

  public static final ProtoBufType DETAILS = new ProtoBufType()
      .addElement(548, 2, null);    // label

  public static final ProtoBufType LAYER = new ProtoBufType()
      .addElement(539, 2, DETAILS);

  /** A layer data file. */
  public static final ProtoBufType SAVED_LAYER = new ProtoBufType()
      .addElement(539, 1, LAYER);
}
