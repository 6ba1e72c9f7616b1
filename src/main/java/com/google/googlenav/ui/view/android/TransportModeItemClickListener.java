/*
 * Item-click listener for the mode dialog's list. It closes the dialog and then sends the chosen
 * row's action code through the selector to its parent screen.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.AdapterView;

class TransportModeItemClickListener implements AdapterView.OnItemClickListener {
  final TransportModeSelector owner;

  TransportModeItemClickListener(TransportModeSelector transportModeSelector) {
    owner = transportModeSelector;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Negative positions are ignored, so nothing is dismissed or sent for them.
    if (position >= 0) {
      // Close the dialog, then dispatch the chosen mode's action.
      owner.dismissDialog();
      owner.dispatchAction(((TransportModeItem) parent.getItemAtPosition(position)).actionCode);
    }
  }
}
