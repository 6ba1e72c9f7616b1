package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Layer state schemas (type 57).
 */
public final class LayerProtos {
  private LayerProtos() {}

  /**
   * The state of one layer; field 1 is its name, the rest goes to ZoomLevels (fields 2-6 as
   * ZoomLevels reads them: a guess, the code names no numbers).
   */
  static final ProtoBufType LAYER = new ProtoBufType()
      .addElement(548, 1, null)     // name
      .addElement(530, 2, null)     // lowest zoom shown
      .addElement(530, 3, null)     // highest zoom shown
      .addElement(533, 4, null)     // flag (travel mode) the layer is offered in
      .addElement(1059, 5, null)    // icons (images), one per scale
      .addElement(533, 6, null);    // default icon index

  /** Asks for the state of the layers, quoting the cached reply. */
  public static final ProtoBufType LAYER_REQUEST = new ProtoBufType()
      .addElement(548, 1, null)     // field 3 of the cached reply
      .addElement(533, 2, null)     // field 2 of the cached reply
      .addElement(548, 3, null)     // "__LAYERS"
      .addElement(531, 7, null);    // field 12 of the cached reply

  /** The layer states, also cached in the file "DA_LayerInfo". */
  public static final ProtoBufType LAYER_RESPONSE = new ProtoBufType()
      .addElement(533, 1, null)     // result code
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(1051, 7, LAYER)   // layers
      .addElement(531, 12, null);
}
