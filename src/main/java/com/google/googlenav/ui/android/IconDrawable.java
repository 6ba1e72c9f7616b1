/*
 * A drawable that wraps the resource of an icon entry. Bounds, alpha, color filter, opacity and
 * intrinsic size are all forwarded to that resource. When the entry is mirrored, the resource is
 * drawn flipped left to right. Equality and the hash code follow the entry, so two wrappers of the
 * same entry compare equal.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class IconDrawable extends Drawable {

  private final IconEntry entry;
  private final Drawable drawable;

  public IconDrawable(Context context, IconEntry entry) {
    this.entry = entry;
    this.drawable = context.getResources().getDrawable(entry.iconResId);
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // draw delegates to the wrapped drawable, so it must get the same bounds.
    drawable.setBounds(bounds);
  }

  @Override
  public void draw(Canvas canvas) {
    if (entry.mirrored) {
      // save and restore keep the flip from affecting later drawing on the same canvas.
      canvas.save();
      // Translating by the width and then scaling x by -1 maps x to width - x; for bounds 0 to 48,
      // a pixel at 10 lands at 38, so the flip stays within the same area.
      canvas.translate(drawable.getBounds().width(), 0);
      canvas.scale(-1.0f, 1.0f);
      drawable.draw(canvas);
      canvas.restore();
    } else {
      drawable.draw(canvas);
    }
  }

  @Override
  public int getOpacity() {
    return drawable.getOpacity();
  }

  @Override
  public void setAlpha(int alpha) {
    drawable.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    drawable.setColorFilter(cf);
  }

  @Override
  public boolean equals(Object o) {
    return (o instanceof IconDrawable)
        && ((IconDrawable) o).entry.equals(this.entry);
  }

  @Override
  public int hashCode() {
    return entry.hashCode();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawable.getIntrinsicWidth();
  }

  @Override
  public int getIntrinsicHeight() {
    return drawable.getIntrinsicHeight();
  }
}
