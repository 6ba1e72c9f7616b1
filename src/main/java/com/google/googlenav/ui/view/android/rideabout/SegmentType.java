package com.google.googlenav.ui.view.android.rideabout;

/** What a leg of a transit route is: a walk or a ride on a transit line. */
public enum SegmentType {
  WALK,
  TRANSIT
}
