/*
 * Receives location fixes, keeps the latest one and applies it to the tracked friend of an
 * EmptyHistorySection. Each fix goes to the section's UI executor as a LocationUpdateTask, which
 * stores the values in this object's fields and then calls updateFriendState. These fields are
 * therefore written and read through that executor. updateFriendState copies the stored fix onto
 * the tracked friend, then refreshes the view or recenters on the friend depending on sharing,
 * view mode and layer id.
 */
package app.ui.controls;

import app.location.GmmLocation;
import app.location.LocationUpdateListener;
import app.location.SegmentType;
import com.google.googlenav.friend.Friend;
import geo.LocationContext;
import geo.LatLng;

class FriendLocationUpdater implements LocationUpdateListener {

  final EmptyHistorySection owner;
  LatLng lastLocation;
  LocationContext lastInfo;
  
  long lastAccuracy;
  long lastFixTime;

  FriendLocationUpdater(EmptyHistorySection p) {
    owner = p;
  }
  
  public void onItemUpdate(int index, SegmentType type) {
  }

  public void onLocationUpdate(LatLng location,
      SegmentType ty) {
    
    // The location argument is not used; the point, accuracy and indoor context all come from the
    // segment's GmmLocation.
    GmmLocation value = ty.getLocation();
    LatLng latLng = GmmLocation.getPointOf(value);
    int accuracy = GmmLocation.getAccuracyOr(value);
    LocationContext info = GmmLocation.getIndoorOf(value);

    scheduleUpdate(latLng, accuracy, info);
  }

  public void scheduleUpdate(LatLng latLng, int accuracy,
      LocationContext info) {

    LocationUpdateTask runnable =
      new LocationUpdateTask(this, latLng, accuracy, info);
    owner.uiExecutor.execute(
        runnable, false);
    
  }

  public void updateFriendState() {

    Friend trackedFriend = owner.getFriendList().getTrackedFriend();
    if (trackedFriend != null) {
      boolean isUpdateFromCaller =
          applyLocation(trackedFriend);

      if (!owner.getFriendList().isSharing()) {
        return;
      }

      if (!owner.isFollowMode()
          && !owner.isListMode()) {
        return;
      }

      // Only layer id 0 goes on to a refresh or a recenter.
      if (owner.layerInfo.getId() != 0) {
        return;
      }

      // The view is refreshed only when auto update is on and applyLocation actually copied a fix.
      if (owner.autoUpdate && isUpdateFromCaller) {
        owner.updateView(true);
      }

      if (owner.isFollowMode()) {
        owner.centerOnFriend();
      }
    }
  }

  public boolean applyLocation(Friend friend) {

    boolean result = false;
    // Until a first fix has been stored, nothing is applied and false is returned.
    if (this.lastLocation != null) {

      long recentTime = friend.getLastUpdateTime();

      long currentTime = owner.getLastRequestTime();
      boolean forceUpdate = isStaleUpdate(recentTime,
          lastFixTime, currentTime);

      if (forceUpdate) {
        friend.clearLocation();
        owner.requestQueue.schedule(null, 120000L);
      }

      LatLng oldCoords = friend.getLocation();

      friend.setLocation(this.lastLocation);
      friend.setLocationContext(this.lastInfo);
      friend.setAccuracy(this.lastAccuracy);
      friend.setLastUpdateTime(lastFixTime);

      // did the friend's location change?
      LatLng newCoords = friend.getLocation();
      if (!newCoords.equals(oldCoords)) {
        owner.locationChanged = true;
      }
      result = true;
    }

    return result;
  }

  /**
   * True only when the fix is at least ten minutes newer than both the friend's last update and
   * the last request. For example, a fix at 700000 ms with an update at 50000 and a request at
   * 90000 gives gaps of 650000 and 610000, both at or above 600000.
   */
  private boolean isStaleUpdate(long updateTime, long fixTime, long requestTime) {
    // milliseconds
    long tooOld = 600000; // 10 minutes.
    return (fixTime - updateTime >= tooOld)
        && (fixTime - requestTime >= tooOld);
  }
}
