/*
 * Wires the destination screen's controls into its activity. initViews sets up the device
 * selector, the navigate button and the travel-mode selector, and stores one menu helper on the
 * activity as both menuHelper and destinationAdapter. setControlsVisible reads the
 * travelModeSelector that initViews stored, so initViews must run first.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.ContextLoaderFactory;
import com.google.android.maps.dalrorio.app.DalroRioApplication;
import com.google.android.maps.dalrorio.app.DestinationActivity;
import com.google.android.maps.dalrorio.app.TitleMenuHelper;

import com.google.android.apps.maps.R;

import android.view.Menu;
import android.view.View;

import com.google.android.maps.driveabout.widgets.TravelModeSelector;

import appservices.DeviceSelector;

public class DestinationViewHelper {
  final DestinationActivity activity;

  public DestinationViewHelper(DestinationActivity activity5) {
    activity = activity5;
  }

  public void onStop() {

  }

  /**
   * Shows or hides the devices container and the travel-mode selector together, using the selector
   * field that initViews assigned on the activity.
   */
  public void setControlsVisible(boolean visible) {
    if (!visible) {
      activity.findViewById(R.id.devices_container).setVisibility(
              View.GONE);
      activity.travelModeSelector.setVisibility(View.GONE);
    } else {
      activity.findViewById(R.id.devices_container).setVisibility(
              View.VISIBLE);
      activity.travelModeSelector.setVisibility(View.VISIBLE);
    }

  }

  public void initViews() {
    View v = activity.findViewById(R.id.devicesSelectorContainer);
    // DeviceSelector is initialized here, before getInstance is used to attach it to the container
    // view.
    DeviceSelector.initialize(new ContextLoaderFactory(activity.getApplicationContext()), null);
    DeviceSelector.getInstance().attach(v, null);

    activity.findViewById(R.id.button_navigate_start).setOnClickListener(new DestinationClickListener(this));
    activity.menuHelper = createPanel();
    // The same object serves as the activity's menu helper and its destination adapter.
    activity.destinationAdapter = activity.menuHelper;
    activity.travelModeSelector = (TravelModeSelector) activity.findViewById(R.id.get_directions_travel_mode);
    // The listener keeps a reference to this helper so travel-mode changes can reach the activity.
    activity.travelModeSelector.setTravelModeChangedListener(new TravelModeChangeListener(this));
  }

  protected TitleMenuHelper createPanel() {
    return TitleMenuHelper.create(activity, activity.destinationStore, DalroRioApplication.getUserContext(activity), false
    );
  }

  public void hideMenuItem(Menu menu) {
    menu.findItem(R.id.display_prefs).setVisible(false);
  }
}
