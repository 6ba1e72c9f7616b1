package com.google.googlenav.ui.wizard;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Told how a place's label editor ended: the labels saved (picked and all), or cancelled. */
public interface LabelEditListener {
  void onLabelsSaved(ProtoBuf selectedLabels, ProtoBuf allLabels);

  void onCanceled();
}
