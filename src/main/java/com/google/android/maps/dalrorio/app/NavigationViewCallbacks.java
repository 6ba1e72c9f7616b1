package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;

import com.google.android.maps.dalrorio.vector.MapController;
import com.google.android.maps.dalrorio.vector.MapGraphic;
import com.google.android.maps.dalrorio.vector.MapOverlay;
import com.google.android.maps.dalrorio.vector.MapType;
import com.google.android.maps.dalrorio.vector.TurnArrowOverlay;

import directions.LayerOption;
import directions.RoadGraph;
import directions.RouteLeg;
import directions.RouteStep;
import routing.RouteInfo;

import java.io.OutputStream;

/**
 * Everything the navigation flow asks of its view.
 */
public interface NavigationViewCallbacks {
   void hideStreetViewButton();

   void showStreetViewLaunchButton();

   void hideStreetViewLaunchButton();

   void scrollDirectionsToTop();

   void updateBottomBarLayout();

   void resetBottomBarLayout();

   void showBottomBar();

   void hideRouteSummary();

   void refreshMap();

   void resetMapView();

   void dismissDialog(int dialogId);

   void launchActivity(int requestCode, int resultCode);

   void launchActivityWithResult(int requestCode, int resultCode, int extra, Intent intent);

   void launchActivityWithCallback(int requestCode, int resultCode, Intent intent);

   /**
    * Sets the icon for a turn; highlighted selects the highlighted form.
    */
   void setTurnIcon(int icon, int turn, boolean highlighted);

   void showDialog(int dialogId, DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener);

   void showRouteChoice(LayerOption route);

   void setTopBarStep(RoadGraph step, RoadGraph[] steps);

   void showConfirmDialog(DialogInterface.OnClickListener clickListener, DialogInterface.OnCancelListener cancelListener);

   void setTopBarRoute(RouteSummaryData summary);

   void setTopBarRouteStep(RouteSummaryData summary, RouteStep step, boolean first, boolean second);

   /**
    * Takes the same arguments, in the same order, as the MapLayersDialog constructor.
    */
   void startNavigation(TreeNode traffic, TreeNode extras, int style, boolean satellite, boolean trafficView, boolean bicycle, LayerOptionListener listener);

   /**
    * Overloaded for overlays and plain graphics. Only overlays can be removed again.
    */
   void addMapGraphic(MapOverlay overlay);

   void addMapGraphic(MapGraphic graphic);

   void showMessage(CharSequence message);

   void showNotification(String message);

   void showToast(String message, int duration);

   /**
    * Shows message as an alert; flag is passed on as given.
    */
   void showAlert(String message, boolean flag);

   void setRouteInfo(RouteInfo info);

   void setDialogBusy(boolean busy);

   void setTopBarDetails(boolean visible, String title, String subtitle);

   void setMuteState(boolean muted, boolean animate);

   void updateTopBar(boolean first, boolean second, boolean third);

   void showRouteChoices(LayerOption[] routes, boolean first, boolean second, ViewEventListener listener);

   void setRouteSteps(RouteLeg[] legs, RouteUpdateListener listener);

   /**
    * Tells whether step is already among the steps the view holds.
    */
   boolean hasStep(RoadGraph step);

   /**
    * Returns whether the screenshot was written to out.
    */
   boolean writeScreenshot(OutputStream out);

   void setMapStep(RoadGraph step);

   void setMapStepList(RoadGraph step, RoadGraph[] steps);

   void setRoute(RouteSummaryData summary);

   void removeMapGraphic(MapOverlay overlay);

   void setTopBarSubtitle(String subtitle);

   void setSpeechHint(boolean visible);

   void showTransientMessage(String message);

   void setAlternateRouteEnabled(boolean enabled);

   void updateAlternateRouteButton(boolean pressed);

   void setRouteOptionsEnabled(boolean enabled);

   /**
    * IdleTimeoutRunnable calls this with true once the view has been idle for 5000 ms.
    */
   void setZoomButtonsMode(boolean idle);

   void setMapEnabled(boolean enabled);

   void setMapInteractive(boolean interactive);

   void clearDialogs();

   void hideRouteChoices();

   void showSpeechInstallDialog();

   void resetDialogState();

   void hideMessage();

   void hideSpeechHint();

   void showBackToLocationButton();

   void hideBackToLocationButton();

   void hideAlternateRouteButton();

   void hideRouteOptionsButton();

   void showTrafficBar();

   void hideTrafficBar();

   void showMuteButton();

   void hideMuteButton();

   void showListViewButton();

   void hideListViewButton();

   void showStreetViewButton();

   void setBaseMapOverlays(MapType mapType, boolean enabled);

   void setCurrentDirectionsListStep(RouteStep step);

   /**
    * RoadNameUpdater calls this only while the location it was posted for is still current.
    */
   void setCurrentRoadName(Location location);

   void setDoubleTapZoomsAboutCenter(boolean aboutCenter);

   void setMapController(MapController controller);

   void setMapViewVisibility(int visibility);

   void setMyLocation(Location location, boolean animate);

   void setNavigationImageStep(RouteStep step);

   void setRecordingSample(int sample, float level);

   void setStatusBarContent(CharSequence content);

   /**
    * seconds and distance are shown together. approximate and traffic are passed on as given.
    */
   void setTimeRemaining(int seconds, boolean approximate, int distance, boolean traffic);

   void setTopOverlayText(CharSequence text);

   void setTrafficButtonState(boolean enabled);

   void setTrafficMode(int mode);

   /**
    * Sets the turn-arrow overlay for step on graph.
    */
   void setTurnArrowOverlay(RoadGraph graph, RouteStep step, TurnArrowOverlay overlay);

   void setViewMode(int mode);
}
