/*
 * Adapts the label editor's result to the speedbump listener. Saving labels counts as accepting,
 * whatever labels were saved, and cancelling counts as declining.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

class HomeSpeedbumpCallback implements LabelEditListener {
  final HomeSpeedbumpHelper helper;
  final SpeedbumpResultListener callback;
  HomeSpeedbumpCallback(HomeSpeedbumpHelper helper, SpeedbumpResultListener callback) {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public void onLabelsSaved(ProtoBuf selectedLabels, ProtoBuf allLabels) {
    callback.onAccepted();
  }

  @Override
  public void onCanceled() {
    callback.onDeclined();
  }
}
