package com.google.googlenav.ui.view.android.rideabout;

/** Told after each layout of a schematic, when its rows' positions are current. */
public interface FixContext {
  void onLayout(boolean changed, int left, int top, int right, int bottom);
}
