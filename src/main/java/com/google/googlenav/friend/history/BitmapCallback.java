/*
 * Receives a loaded static map drawable, or notice that none was available.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;

public interface BitmapCallback {
  public void onBitmapLoaded(BitmapDrawable bitmap);

  public void onNoBitmap();
}
