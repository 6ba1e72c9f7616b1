/*
 * Carries one location fix onto the UI executor, stores it in the FriendLocationUpdater's fields
 * together with the current clock time, and then applies it unless the friend store is paused.
 */
package app.ui.controls;

import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendStore;
import geo.LocationContext;
import geo.LatLng;

class LocationUpdateTask implements Runnable {
  final FriendLocationUpdater owner;
  final LatLng location;
  final int accuracy;
  final LocationContext info;
  
  LocationUpdateTask(FriendLocationUpdater p,
      LatLng latLng, int val, LocationContext info) {
    owner = p;
    this.location = latLng;
    this.accuracy = val;
    this.info = info;
  }
  
  public void run() {
    owner.lastLocation = location;
    owner.lastAccuracy = accuracy;
    owner.lastInfo = info;
    Config ins = Config.getInstance();
    
    // The fix time is taken when this task runs, not when the fix arrived, and it later feeds the
    // ten-minute staleness check.
    owner.lastFixTime = ins.getClock().currentTimeMillis();

    if (!FriendStore
        .isPaused()) {
      owner.updateFriendState();
    }
  }
  
}
