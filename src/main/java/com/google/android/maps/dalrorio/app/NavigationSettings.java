/*
 * Holds the per-session state of the navigation view: current step, selected index, overview,
 * night, tilt, heading-up, map type and rerouting flags, plus the shared collaborators. Heading-up
 * is the one value persisted: read from preferences at construction, written back on each toggle.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import com.google.android.maps.dalrorio.vector.MapStyle;
import com.google.android.maps.dalrorio.vector.DrawMode;
import directions.RouteStep;
import prefs.DisclaimerPreferences;

/**
 * Stores the current navigation view settings.
 */
public class NavigationSettings {
  private final CheckinPreferences preferences;
  private final LayerManager layerManager;
  private final NavigationNotificationManager notificationManager;
  protected final NavigationMapController mapController;
  protected Context context;
  protected RouteStep currentStep;
  protected boolean overviewMode;
  protected boolean nightMode;
  protected boolean headingUp;
  protected boolean tilted;
  /**
   * Comments elsewhere describe the default; setMapType replaces it without validation.
   */
  protected DrawMode mapType = DrawMode.NORMAL;
  /**
   * Starts at 0, not -1; only clearSelectedIndex sets the cleared value -1.
   */
  protected int selectedIndex;
  private boolean rerouting;

  public NavigationSettings(Context context, CheckinPreferences preferences,
                            LayerManager layerManager,
                            NavigationNotificationManager notificationManager,
                            MapStyle mapStyle) {
    this.context = context;
    this.preferences = preferences;
    // The controller is built here from the context's resources; a null mapStyle keeps the
    // controller's own default style.
    this.mapController = new NavigationMapController(context.getResources());

    if (mapStyle != null) {
      mapController.setMapStyle(mapStyle);
    }

    this.layerManager = layerManager;
    this.notificationManager = notificationManager;

    // Defaults to true when the "HeadingUpPreferred" preference has never been written.
    this.headingUp = DisclaimerPreferences.getBoolean(
        this.context, "HeadingUpPreferred", true);
  }

  public NavigationMapController getMapController() {
    return mapController;
  }

  public RouteStep getCurrentStep() {
    return currentStep;
  }

  public void setCurrentStep(RouteStep currentStep) {
    this.currentStep = currentStep;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  public void clearSelectedIndex() {
    selectedIndex = -1;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public boolean isHeadingUp() {
    return headingUp;
  }

  /**
   * Persists at once, so a later NavigationSettings constructed with the same context reads the
   * new value.
   */
  public void toggleHeadingUp() {
    headingUp = !headingUp;
    DisclaimerPreferences.putBoolean(context,
        "HeadingUpPreferred", headingUp);
  }

  public boolean isOverviewMode() {
    return overviewMode;
  }

  public void setOverviewMode(boolean overviewMode) {
    this.overviewMode = overviewMode;
  }

  public DrawMode getMapType() {
    return mapType;
  }

  /**
   * Starts as DrawMode.NORMAL.
   */
  public void setMapType(DrawMode mapType) {
    this.mapType = mapType;
  }

  public boolean isRerouting() {
    return rerouting;
  }

  public void setRerouting(boolean rerouting) {
    this.rerouting = rerouting;
  }

  public CheckinPreferences getPreferences() {
    return preferences;
  }

  public LayerManager getLayerManager() {
    return layerManager;
  }

  public NavigationNotificationManager getNotificationManager() {
    return notificationManager;
  }

  public void setNightMode(boolean nightMode) {
    this.nightMode = nightMode;
  }

  public boolean isNightMode() {
    return nightMode;
  }

  public boolean isTilted() {
    return tilted;
  }

  public void setTilted(boolean tilted) {
    this.tilted = tilted;
  }
}
