package com.google.googlenav;

/** A location the app offers to act on: the location prompt's button runs its action. */
public interface LocationInfo {
  void performAction();
}
