// Stand-in for the map renderer: told when the traffic tile overlay changed what it shows.
package com.google.android.maps.dalrorio.vector;

public interface TrafficOverlayListener {
  void onTrafficChanged();
}
