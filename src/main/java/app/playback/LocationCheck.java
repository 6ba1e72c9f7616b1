/*
 * Compares the map camera's current position with expected values from the arguments: the center
 * must lie within a distance tolerance, and zoom, view angle and bearing within float tolerances.
 * Each expected value is checked only when its key is present, every failing part appends to the
 * failure message, and the check passes only when none fail.
 */
package app.playback;

import camera.CameraPosition;

import geo.GeoPoint;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationSettings;
import com.google.android.maps.dalrorio.app.RouteSummaryData;

import java.util.HashMap;

public class LocationCheck implements ConditionCheck {
  public String[] getRequiredKeys() {
    return new String[] { "lat", "lng", "latlngToleranceMeters", "zoom", "zoomTolerance", "viewAngle", "viewAngleTolerance", "bearing", "bearingTolerance"};
  }

  public String[] getOptionalKeys() {
    return new String[0];
  }

  public boolean check(HashMap args, EventSource source, NavigationActivity activity, NavigationSettings navState, RouteSummaryData viewState, StringBuilder failureMessage) {
    CameraPosition camera = navState.getMapController().getCameraPosition();
    boolean r = true;

    int tolerance = 50;
    if (args.containsKey("latlngToleranceMeters")) {
      tolerance = Integer.parseInt((String)args.get("latlngToleranceMeters"));
    }

    if (args.containsKey("lat") && args.containsKey("lng")) {
      float lat = Float.parseFloat((String)args.get("lat"));
      float lng = Float.parseFloat((String)args.get("lng"));

      GeoPoint actual = GeoPoint.fromDegrees(lat, lng);
      // The raw distance is divided by actual.getScale() before comparing it with the tolerance,
      // and the failure text reports this scaled value in meters.
      double scaledDistance = actual.distanceTo(camera.getCenter()) / actual.getScale();

      if (scaledDistance > (double)tolerance) {
        // The actual center is reported as its E6 latitude and longitude integers.
        failureMessage.append("Actual lat/lng: " + camera.getCenter().getLatitudeE6() + "," + camera.getCenter().getLongitudeE6() + " = " + scaledDistance + "m");
        r = false;
      }
    }

    float actual = 0.0f;
    // Default tolerances are 0.25 for zoom and view angle and 1.0 for bearing.
    float epsilon = args.containsKey("zoomTolerance") ? Float.parseFloat((String)args.get("zoomTolerance")) : 0.25f;
    // actual is assigned inside the condition, only when the zoom key exists, so the message shows
    // the camera value used in the comparison.
    if (args.containsKey("zoom") && Math.abs(Float.parseFloat((String)args.get("zoom")) - (actual = camera.getZoom())) > epsilon) {
      failureMessage.append(" Zoom was: " + actual);
      r = false;
    }

    actual = 0.0f;
    epsilon = args.containsKey("viewAngleTolerance") ? Float.parseFloat((String)args.get("viewAngleTolerance")) : 0.25f;
    if (args.containsKey("viewAngle") && Math.abs(Float.parseFloat((String)args.get("viewAngle")) - (actual = camera.getViewAngle())) > epsilon) {
      failureMessage.append(" View angle was: " + actual);
      r = false;
    }

    actual = 0.0f;
    epsilon = args.containsKey("bearingTolerance") ? Float.parseFloat((String)args.get("bearingTolerance")) : 1.0f;
    if (args.containsKey("bearing")) {
      float diff;
      float expected = Float.parseFloat((String)args.get("bearing"));
      // The difference wraps around the circle: expected 350 and actual 10 give 340, which folds
      // to 20.
      if ((diff = Math.abs(expected - (actual = camera.getBearing()))) > 180.0f) {
        diff = 360.0f - diff;
      }
      if (diff > epsilon) {
        failureMessage.append(" Bearing was: " + actual);
        r = false;
      }
    }

    return r;
  }
}
