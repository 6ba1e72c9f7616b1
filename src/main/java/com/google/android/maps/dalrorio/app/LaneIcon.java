package com.google.android.maps.dalrorio.app;

/**
 * One lane of a lane guidance picture: which arrow it shows (an index of LaneIconView's icons),
 * mirrored or not, and whether it is a lane to take.
 */
public class LaneIcon {
  final int iconIndex;
  final boolean flipped;
  final boolean active;

  public LaneIcon(int iconIndex, boolean flipped, boolean active) {
    this.iconIndex = iconIndex;
    this.flipped = flipped;
    this.active = active;
  }
}
