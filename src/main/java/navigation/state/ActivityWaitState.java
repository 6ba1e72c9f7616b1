/*
 * Waiting state that requests directions on entry when the model has a destination, then sets up
 * the satellite layer, the bicycling layer and the mode resource for the current travel mode. An
 * ambiguous launch result shows the candidates. Any other result resets the map and calls
 * showError, attaching an intent when the model's URI parses. A flag records that such an intent
 * was offered, so the next resume is handled here instead of by the superclass. Any onTransition
 * call, or a pending result, or a missing destination moves the state to WAIT_FOR_ACTIVITY.
 */
package navigation.state;

import android.content.Intent;

import com.google.android.maps.dalrorio.app.DalroRioApplication;
import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.UsageLogger;
import com.google.android.maps.dalrorio.power.PowerManagerLogger;
import com.google.android.maps.dalrorio.vector.ZoomTables;

import directions.ExpansionStateListener;
import directions.RoadGraph;

import java.net.URISyntaxException;

import geo.GeoPoint;
import model.ModelType;
import R.ParameterManager;
import R.Prefs;

public class ActivityWaitState extends ScaleMapper {

  /**
   * Set when showError is given an intent. handleResume clears it and returns true once, skipping
   * the superclass for that one resume.
   */
  boolean intentLaunched;

  @Override
  public void enter() {
    app.location.GmmLocation l = controller.getModel().getLocation();
    if (controller.getModel().hasDestination()) {
      directions.CheckinPreferences p = controller.getModel().getCheckinPreferences();
      // When check-in preferences exist, they replace the request built from location, waypoints,
      // mode and route options.
      if (p != null) {
        controller.getDirectionsRequester().request(p);
      } else {
        controller.getDirectionsRequester().request(l,
            controller.getModel().getWaypoints(),
            controller.getModel().getTravelMode(),
            controller.getModel().getRouteOptions()
        );
        // This log call is made only on the plain request path, not when check-in preferences are
        // used.
        UsageLogger.log("i", !l.isGpsAccurate());
      }
    } else {
      UsageLogger.log("F");
    }
    PowerManagerLogger.log("UIState");
    refresh();
  }
  
  @Override
  protected void onLaunchResult(ExpansionStateListener expansionStateListener) {
    if (expansionStateListener.isAmbiguous()) {
      controller.getView().showResults(expansionStateListener.getCandidates(),
          true,
          true,
          new ReloadPlacesTask(this)
      );
    } else {
      Intent intent = null;
      String intentUri = controller.getModel().getIntentUri();
      // A null URI, an empty URI and a URI that fails to parse all leave intent null, so each of
      // them reaches the showError call that has no intent.
      if (intentUri != null && !"".equals(intentUri)) {
        try {
          intent = Intent.parseUri(controller.getModel().getIntentUri(), Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
          // null intent
        }
      }
      // The map is reset and the progress dismissed before either form of showError is called.
      controller.getMapController().reset();
      controller.getView().dismissProgress();
      if (intent == null) {
        controller.getView().showError(2131558596,
            getInsets(expansionStateListener)
        );
      } else {
        intentLaunched = true;
        controller.getView().showError(2131558596,
            getInsets(expansionStateListener),
            intent
        );
      }
    }
  }
  
  @Override
  public boolean handleResume() {
    boolean result;
    if (intentLaunched) {
      intentLaunched = false;
      result = true;
    } else {
      result = super.handleResume();
    }
    return result;
  }
  
  @Override
  public void refresh() {
    int travelMode = controller.getModel().getTravelMode();
    boolean isSatelliteMode = travelMode == 2;
    controller.getMapController().getSatelliteLayer().setEnabled(isSatelliteMode);

    // Satellite imagery is only offered where the zoom tables allow it.
    boolean validSatellite;
    if (isSatelliteMode) {
      GeoPoint center = GeoPoint.fromLatLng(controller.getModel().getLocation().getLatitude(),
          controller.getModel().getLocation().getLongitude()
      );
      // Blocks the caller until zoom tables are loaded or loading has failed.
      ZoomTables data = ParameterManager.waitForVectorData();
      validSatellite = data.lookup(center, ModelType.SATELLITE)
          .getMaxZoom() <= 16;
    } else {
      validSatellite = false;
    }
    // The stored SatelliteImagery preference wins. validSatellite is only its default: true in
    // mode 2 when the table entry for the current location has a max zoom of 16 or less, so 15
    // gives true and 17 gives false.
    setSatelliteImagery(Prefs.forMode(controller.getContext(),
        directions.TravelModes.getModeName(travelMode)
    ).getBoolean("SatelliteImagery", validSatellite));

    // Turn on/off bicycling layer if appropriate
    if (travelMode == 3) {
      // In mode 3 the BicyclingLayer preference defaults to on. Every other mode forces the layer
      // off.
      setBicyclingLayer(Prefs.forMode(controller.getContext(),
          directions.TravelModes.getModeName(travelMode)
      ).getBoolean("BicyclingLayer", true));
    } else {
      setBicyclingLayer(false);
    }

    if (controller.getModel().hasDestination()) {
      int orientation;
      // The mode resource is set only when a destination exists. Modes 2 and 3 get their own
      // values, and all other modes share the default.
      switch (travelMode) {
        case 2:
          orientation = 2131558508;
          break;
        case 3:
          orientation = 2131558509;
          break;
        default:
          orientation = 2131558507;
          break;
      }
      controller.getMapController().setModeResource(orientation);
    }
  }

  @Override
  public void notifyActivity() {
    NavigationActivity activity = DalroRioApplication.getInstance().getActivity();
    if (activity != null) {
      activity.sendStartingBroadcast();
    }
  }

  @Override
  public void checkTransition() {
    // A pending result or a lost destination ends the wait. transitionTo is called with true in
    // both places.
    if (this.controller.getModel().getPendingResult() != null
        || !this.controller.getModel().hasDestination()) {
      this.controller.transitionTo(StateType.WAIT_FOR_ACTIVITY, true);
    }
  }

  @Override
  protected void onTransition(RoadGraph oldFixedRG,
      RoadGraph[] rgs) {
    this.controller.transitionTo(StateType.WAIT_FOR_ACTIVITY, true);
  }

  /**
   * Does nothing in this state.
   */
  @Override
  protected void onStop() {
  }

}
