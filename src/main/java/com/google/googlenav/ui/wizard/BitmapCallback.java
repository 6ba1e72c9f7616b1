package com.google.googlenav.ui.wizard;

import android.graphics.drawable.BitmapDrawable;

/**
 * Receives an image once it has loaded.
 */
public interface BitmapCallback {
  public void onImageLoaded(BitmapDrawable image);
}
