// Stand-in for the map renderer: told when an overlay that takes taps (compass, turn arrow) is
// tapped.
package com.google.android.maps.dalrorio.vector;

public interface OverlayTapListener {
  void onTap();
}
