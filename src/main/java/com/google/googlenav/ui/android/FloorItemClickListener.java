/*
 * Handles a tap on the floor picker. Choosing a different floor clears the map selection, stores
 * the floor on the controller and starts its elevation fetch. Re-tapping the current floor skips
 * all of that. Either way, the position is marked selected and the tap is tracked.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.android.Tracker;

class FloorItemClickListener implements AdapterView.OnItemClickListener{
  final FloorPickerController owner;
  FloorItemClickListener(FloorPickerController fpc) {
    owner = fpc;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, final int position, long id) {
    if (position != owner.floorPicker.getSelectedPosition()) {
      owner.mapModel.clearSelection();
      owner.floor = owner.floorPicker.getFloor(position);
      owner.fetchPathElevations();
    }
    owner.floorPicker.setSelectedPosition(position);
    Tracker.instance.track();
  }
}
