package com.google.googlenav.ui.android;

public class LinearAxis {

  private double min, max;

  private float length;

  /**
   * Sets the min and max values for this axis.
   *
   * Returns true if the range has changed.
   */
  public boolean setRange(double min, double max) {
    // Uses exact comparison; both bounds start at 0 until set.
    boolean changed = this.min != min || this.max != max;
    if (changed) {
      this.min = min;
      this.max = max;
    }
    return changed;
  }

  /**
   * Sets the length of this axis in pixels.
   *
   * Returns true if the length has changed.
   */
  public boolean setLength(float length) {
    boolean changed = this.length != length;
    if (changed) {
      this.length = length;
    }
    return changed;
  }

  /**
   * Converts a position {@code x} on this axis to a pixel coordinate value.
   */
  public float toPixel(double x) {
    // The result is not clamped; min equal to max divides by zero. Example: range 100..200, length
    // 50, x 150 gives 25.
    return (float) (this.length * (x - this.min) / (this.max - this.min));
  }
}
