// Stand-in for the map renderer: told when the user taps the info bubble the map shows.
package com.google.android.maps.dalrorio.vector;

public interface BubbleTapListener {
  void onBubbleTap(VectorOverlayItem bubble);
}
