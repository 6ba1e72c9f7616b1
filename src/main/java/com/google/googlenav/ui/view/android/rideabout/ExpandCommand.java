package com.google.googlenav.ui.view.android.rideabout;

/** A collapsed part of a route schematic that can be expanded (walking steps, intermediate stops). */
public interface ExpandCommand {
  void expand();
}
