package app.ui.controls;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.DistanceCalculator;

import geo.LatLng;

/** The distance line of a place's bubble: how far the place is from a reference point. */
final class DistanceLabels {
  private DistanceLabels() {
  }

  static String format(FriendRecord record, LatLng from) {
    if (from == null || record.getLocation() == null) {
      return null;
    }
    return DistanceCalculator.formatDistance(
        DistanceCalculator.distanceBetween(from, record.getLocation()), 0);
  }
}
