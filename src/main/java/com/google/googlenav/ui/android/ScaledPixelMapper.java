package com.google.googlenav.ui.android;

/**
 * A pixel mapper that mirrors the underlying mapper's pixel positions, measuring
 * them from the far end of the length last set.
 */
public class ScaledPixelMapper extends LinearAxis {

  /** The length last set, in pixels. */
  private float currentValue;
  
  private final LinearAxis delegate;
  
  public ScaledPixelMapper(final LinearAxis delegate) {
    this.delegate = delegate;
  }
  
  @Override
  public boolean setRange(double rangeStart, double rangeEnd) {
    return delegate.setRange(rangeStart, rangeEnd);
  }
  
  @Override
  public boolean setLength(float newLength) {
    // Stored even when the delegate reports no change, so toPixel always mirrors against the
    // newest length.
    currentValue = newLength;
    return delegate.setLength(newLength);
  }
  
  @Override
  public float toPixel(double value) {
    // Mirrors the delegate's result. With length 480, a value the delegate maps to 100 comes out
    // at 380.
    return currentValue - delegate.toPixel(value);
  }
  
}
