// Stand-in for the map renderer: lifecycle events a map activity forwards to its map parts.
package com.google.android.maps.dalrorio.vector;

public interface LifecycleListener {
  void onPause();

  void onResume();

  void onDestroy();
}
