package com.google.android.maps.dalrorio.app;

/**
 * One default layer: its name and title texts, its icon and bitmap drawables, and the travel
 * modes it is offered in (none given: all).
 */
class LayerSpec {
  final int nameId;
  final int titleId;
  final int iconId;
  final int bitmapId;
  final int[] flags;

  LayerSpec(int nameId, int titleId, int iconId, int bitmapId, int... flags) {
    this.nameId = nameId;
    this.titleId = titleId;
    this.iconId = iconId;
    this.bitmapId = bitmapId;
    this.flags = flags;
  }
}
