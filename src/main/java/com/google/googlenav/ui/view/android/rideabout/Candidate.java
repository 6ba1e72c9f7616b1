package com.google.googlenav.ui.view.android.rideabout;

/** Where a stop is drawn in a schematic: the row's child index and the y offset in that row. */
class Candidate {
  final int rowIndex;
  final int offsetY;

  Candidate(int rowIndex, int offsetY) {
    this.rowIndex = rowIndex;
    this.offsetY = offsetY;
  }
}
