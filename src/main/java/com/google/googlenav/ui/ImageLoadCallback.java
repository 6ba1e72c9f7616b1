package com.google.googlenav.ui;

import app.ui.controls.BaseLayerScreen;
import imageloader.Callback;

/**
 * Shows a card row's photo in its holder once the image cache has it. The screen (the layer whose
 * bubble holds the row) is not needed for that.
 */
class ImageLoadCallback implements Callback {
  final CardViewHolder holder;
  final ImageRequest key;
  final CardViewBinder binder;

  ImageLoadCallback(CardViewHolder holder, ImageRequest key, BaseLayerScreen screen,
      CardViewBinder binder) {
    this.holder = holder;
    this.key = key;
    this.binder = binder;
  }

  @Override
  public void onImageReady() {
    binder.showImage(holder, key);
  }
}
