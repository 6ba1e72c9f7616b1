package com.google.googlenav.ui.android;

/**
 * Icon with an additional distance component that must be satisfied before
 * the icon may be used.
 */
class RangeIconEntry extends IconEntry {

  private final int upperBound;

  public RangeIconEntry(int subtype, int upperBound, int iconResId) {
    this(subtype, upperBound, iconResId, false);
  }

  public RangeIconEntry(int subtype, int upperBound, int iconResId, boolean mirrored) {
    // Always type 12, so only type 12 steps can match.
    super(12, subtype, iconResId, mirrored);
    this.upperBound = upperBound;
  }

  @Override
  public boolean matches(int type, int subtype, int range) {
    // Distance must lie within 0..upperBound inclusive. A negative distance never matches.
    return range >= 0 && range <= upperBound && super.matches(type, subtype, range);
  }
}
