package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Communication interface for user interaction with the chooser
 */
public interface ChooserCallback {
  /**
   * When user makes a selection
   *
   * @param result The chosen entry; may be null
   */
  void onResult(ProtoBuf result);

  /**
   * When the user cancels
   */
  void onCancel();
}
