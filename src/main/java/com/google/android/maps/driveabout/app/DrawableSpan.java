package com.google.android.maps.driveabout.app;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in text (a road shield before the road name), scaled by the given factor. */
public class DrawableSpan extends ImageSpan {
  public DrawableSpan(Drawable drawable, float scale) {
    super(scaled(drawable, scale), ImageSpan.ALIGN_BOTTOM);
  }

  private static Drawable scaled(Drawable drawable, float scale) {
    drawable.setBounds(0, 0, Math.round(drawable.getIntrinsicWidth() * scale),
        Math.round(drawable.getIntrinsicHeight() * scale));
    return drawable;
  }
}
