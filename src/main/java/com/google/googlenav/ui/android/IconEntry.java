package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A route step icon and the step type and subtype it applies to.
 */
class IconEntry {
  private final int type;
  private final int subtype;

  /** True if this icon should be horizontally mirrored before drawing. */
  final boolean mirrored;

  /** The resource displayed by this icon. */
  final int iconResId;

  public IconEntry(int type, int subtype, int iconResId) {
    this(type, subtype, iconResId, false);
  }

  /**
   * A zero resource id is replaced by the default id, so iconResId is never 0.
   */
  public IconEntry(int type, int subtype, int iconResId, boolean mirrored) {
    this.type = type;
    this.subtype = subtype;
    this.mirrored = mirrored;

    if (iconResId != 0) {
      this.iconResId = iconResId;
    } else {
      this.iconResId = 2130838613;
    }
  }

  /**
   * Subtype 0 is a wildcard. range is ignored here and only RangeIconEntry checks it.
   */
  public boolean matches(int type, int subtype, int range) {
    return this.type == type && (this.subtype == 0 || this.subtype == subtype);
  }

  public Drawable createDrawable(Context context) {
    return new IconDrawable(context, this);
  } 
}
