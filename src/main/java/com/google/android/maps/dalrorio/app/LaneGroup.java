package com.google.android.maps.dalrorio.app;

/** Lanes drawn together (one road's lanes), placed at a horizontal offset in the lane view. */
public class LaneGroup {
  final float offset;
  final LaneIcon[] lanes;

  public LaneGroup(float offset, LaneIcon[] lanes) {
    this.offset = offset;
    this.lanes = lanes;
  }
}
