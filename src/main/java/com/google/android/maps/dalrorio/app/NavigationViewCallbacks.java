/*
 * Declares what a navigation screen offers its driver: showing and hiding buttons, controls,
 * popups and dialogs, pushing location, route, step, traffic and timing data into the display, and
 * swapping map controllers and overlays. Most members come as show, hide or set calls returning
 * nothing, so state flows one way; only writeScreenshot and directionsListMatches return a
 * boolean. Several parameters take listener types from this package, the path by which choices
 * made on screen reach the caller.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;

import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.VectorOverlayItem;
import com.google.android.maps.dalrorio.vector.DrawMode;
import com.google.android.maps.dalrorio.vector.OverlayTapListener;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;

import directions.LayerOption;
import directions.RoadGraph;
import directions.RouteLeg;
import directions.RouteStep;
import data.NotificationData;

import java.io.OutputStream;

public interface NavigationViewCallbacks {
   void hideStreetViewButton();

   void showStreetViewLaunchButton();

   void hideStreetViewLaunchButton();

   void resetMapView();

   /**
    * The listener types are the ones IntentOnClickListener and IntentOnCancelListener implement;
    * those launch their intent if present and then call the exit listener.
    */
   void showDialog(int dialogId, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener);

   /**
    * No checked exception is declared, so a failed write cannot reach the caller as an
    * IOException; the boolean is the only outcome.
    */
   boolean writeScreenshot(OutputStream out);

   void showSpeechInstallDialog();

   void hideAlternateRouteButton();

   void hideRouteOptionsButton();

   void showMuteButton();

   void hideMuteButton();

   void showListViewButton();

   void hideListViewButton();

   void showStreetViewButton();

   void setCurrentDirectionsListStep(RouteStep step);

   void setCurrentRoadName(Location location);

   void setDoubleTapZoomsAboutCenter(boolean aboutCenter);

   void setMapController(MapController controller);

   void setMapViewVisibility(int visibility);

   void setMyLocation(Location location, boolean animate);

   void setNavigationImageStep(RouteStep step);

   void setRecordingSample(int sample, float level);

   void setStatusBarContent(CharSequence content);

   void setTimeRemaining(int seconds, boolean approximate, int distance, boolean traffic);

   void setTopOverlayText(CharSequence text);

   void setTrafficButtonState(boolean enabled);

   void setTrafficMode(int mode);

   void setViewMode(int mode);

   void setTurnArrowOverlay(RoadGraph curRoadGraph, RouteStep turnStep, OverlayTapListener arrowOverlay);

   boolean directionsListMatches(RoadGraph curRoadGraph);

   void setRecording(boolean isRecording);

   /**
    * Route legs arrive as an array together with a RouteUpdateListener for updates tied to them.
    */
   void showRouteLegs(RouteLeg[] legs, RouteUpdateListener listener);

   void showNotice(int reason);

   void dismissNotice();

   /**
    * viewEventListener receives dismissal and route selection; NavigationViewDelegate is one such
    * listener, turning dismissal into an exit-button click.
    */
   void showLayerOptions(LayerOption[] layerOptions, boolean simulateInEmulator, boolean showSimulation, ViewEventListener viewEventListener);

   void dismissLayerOptions();

   void showIntentDialog(int requestCode, int resultCode);

   void showIntentDialogWithMessage(int requestCode, int resultCode, int messageResId, Intent intent);

   void showIntentChoiceDialog(int requestCode, int resultCode, Intent intent);

   /**
    * The options come with a LayerOptionListener, the same callback set MapLayersDialog reports
    * layer changes through.
    */
   void showRouteOptions(TreeNode origin, TreeNode destination, int travelMode, boolean avoidHighways, boolean avoidTolls, boolean avoidFerries, LayerOptionListener listener);

   void hideRouteOptions();

   void showCancelableDialog(DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancel);

   void showNotification(NotificationData nd);

   void showLayerOption(LayerOption theme);

   void showHintText(CharSequence text);

   void hideHintText();

   void showStatusMessage(boolean enabled);

   void hideStatusMessage();

   void showBackToMyLocationButton();

   void hideBackToMyLocationButton();

   void showAlternateRouteButton(boolean enabled);

   void setAlternateRouteButtonPressed(boolean pressed);

   void showRouteOptionsButton(boolean enabled);

   void showTrafficRerouteControls();

   void hideTrafficRerouteControls();

   void scrollDirectionsListToTop();

   void hideBottomControls();

   void showBottomControls();

   /**
    * Three flags let primary, secondary and zoom buttons be chosen separately in one call.
    */
   void showMapButtons(boolean show, boolean showSecondary, boolean showZoomButtons);

   void showTopBarMessage(String message);

   /**
    * The one hide call here that takes an animate flag, deciding whether the map buttons animate
    * out.
    */
   void hideMapButtons(boolean animate);

   void showRouteSummary(RouteSummaryData summary);

   void showRouteChoices(RoadGraph leg, RoadGraph[] remaining);

   void showNavigationStep(RouteSummaryData summary, RouteStep nextStep, boolean offRoute, boolean reroutingSoon);

   void showStatus(String text, boolean startsRerouting);

   void showArrival(boolean arrivedAtDestination, String dest, String status);

   void showLocation(String locationText);

   void showSearchBar();

   /**
    * Takes the current route and its alternatives together, so one call replaces both.
    */
   void setMapRoutes(RoadGraph curRoadGraph, RoadGraph[] altRoadGraphs);

   void clearRouteOverlays(boolean clear);

   void showRouteSummaryPopup(RouteSummaryData summary);

   void hideRouteSummaryPopup();

   void showOverlayItem(VectorOverlayItem item);

   void stopLoading();

   void showRoute(RoadGraph routeLeg);

   void setBaseMapOverlays(DrawMode overlays, boolean overlaysEnabled);

   void showToast(String text);

   void showToastWithDuration(String text, int duration);

   void setLocationAvailable(boolean locationAvailable);

   void setMuted(boolean muted, boolean animate);

   void setTrafficStatusIcon(int trafficLevel, int state, boolean hasTraffic);

   /**
    * Add and remove take the same overlay type, so removal is by the overlay object that was
    * added.
    */
   void addMapOverlay(ShowPlaceholderRunnable overlay);

   void removeMapOverlay(ShowPlaceholderRunnable overlay);
}
