package distance;

import app.location.GmmLocation;
import app.location.LocationProvider;
import com.google.googlenav.ui.DistanceCalculator;
import com.google.googlenav.ui.view.android.DistanceView;
import com.google.googlenav.ui.view.android.HeadingView;
import geo.LatLng;

/**
 * Shows how far a point is from the user's location and which way: the distance as text and the
 * heading view (if any: a card may show the distance alone) turned to the point's bearing. Without
 * a location of the user both stay empty.
 */
public final class DistanceHeadingBinder {
  private DistanceHeadingBinder() {}

  public static void bind(DistanceView distanceView, HeadingView headingView, LatLng target) {
    LocationProvider provider = LocationProvider.getInstance();
    GmmLocation here = provider != null ? provider.getLocation() : null;
    LatLng from = here != null ? GmmLocation.getPointOf(here) : null;
    if (from == null || target == null) {
      distanceView.setText(null);
      if (headingView != null) {
        headingView.setRotation(0f);
      }
      return;
    }
    distanceView.setText(DistanceCalculator.formatDistance(
        DistanceCalculator.distanceBetween(from, target), 0));
    if (headingView != null) {
      headingView.setRotation((float) bearing(from, target));
    }
  }

  /** The initial great-circle bearing from one point to another, in degrees from north. */
  static double bearing(LatLng from, LatLng to) {
    double lat1 = Math.toRadians(from.getLatitude() / 1e6);
    double lat2 = Math.toRadians(to.getLatitude() / 1e6);
    double dLng = Math.toRadians((to.getLongitude() - from.getLongitude()) / 1e6);
    double y = Math.sin(dLng) * Math.cos(lat2);
    double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
    return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
  }
}
