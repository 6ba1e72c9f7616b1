/*
 * Turns a chooser choice into a request started through the controller, with a ChooserDoneListener
 * that refreshes the list afterwards; cancelling exits the chooser step.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.PlaceRef;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Handles result and cancellation from the chooser
 */
class ChooserStateCallback implements ChooserCallback {
  final ChooserState state;

  ChooserStateCallback(ChooserState state) {
    this.state = state;
  }

  @Override public void onResult(ProtoBuf acl) {
    // A null result, which the callback contract allows, starts nothing.
    if (acl != null) {
      RequestParams params = new RequestParams();
      params.request = new PlaceRef(acl);
      params.source = state.controller.getMap().getBackgroundFeatures();
      params.listener = new ChooserDoneListener(this);
      state.controller.startRequest(params);
    }
  }

  @Override public void onCancel() {
    state.exit();
  }
}
