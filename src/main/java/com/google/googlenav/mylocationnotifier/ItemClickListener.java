package com.google.googlenav.mylocationnotifier;

import android.view.View;
import android.widget.AdapterView;

import geo.LatLng;
import app.ui.list.ListItem;

import com.google.googlenav.PlaceKeys;
import com.google.googlenav.ui.view.android.ListDialogView;

import eventlog.Logger;

/**
 * Runs the action behind a tapped row in the place panel's popup list. It closes the popup,
 * dispatches on the row's action code, logs most actions with the place's encoded key, and may
 * then dismiss the whole panel.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
  final PlaceNotifierPanel panel;

  ItemClickListener(PlaceNotifierPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    panel.dismissPopup();

    // The row's id is the action code that HeaderItem.getId returns, matched against
    // PlaceNotifierPanel's ACTION_ constants. An id with no case does nothing.
    ListItem item = (ListItem) panel.adapter.getItem(position);
    String key = PlaceKeys.encode(PlaceKeys.keyOf(panel.place));
    boolean removePanel = false;
    switch (item.getId()) {
      case PlaceNotifierPanel.ACTION_START:
        // Start, phone, visit and website remove the panel only when it is localOnly. Save and
        // make-anchor never remove it.
        removePanel = panel.localOnly;
        LatLng latLng = panel.place.getLatLng();
        // Coordinates are passed as degree strings, so a latitude of 37422000 in E6 becomes
        // "37.422".
        panel.uiState.getDirectionsController().startDirections(
            null,
            panel.place.getFeatureId(),
            panel.place.getTitle(),
            String.valueOf(latLng.getLatitudeE6() / 1e6),
            String.valueOf(latLng.getLongitudeE6() / 1e6),
            panel.place.getSource());
        Logger.log(118, "k", key);
        break;
      case PlaceNotifierPanel.ACTION_PHONE:
        removePanel = panel.localOnly;
        panel.uiState.getPlaceActions().callPlace(
            panel.place, panel.uiState.getMapState(), false, "ns");
        Logger.log(118, "v", key);
        break;
      case PlaceNotifierPanel.ACTION_SAVE:
        panel.uiState.savePlace(panel.place, 0);
        removePanel = false;
        break;
      case PlaceNotifierPanel.ACTION_VISIT:
        removePanel = panel.localOnly;
        // A place with more than one layer opens a chooser dialog, and otherwise its first layer
        // is shown directly.
        if (panel.place.getLayerCount() > 1) {
          new ListDialogView(panel.uiState.getPlaceActions(), panel.place).show();
        } else {
          panel.uiState.getPlaceActions().getLayerManager().getLayerViewer()
              .showLayer(panel.place, 0, null);
        }
        Logger.log(118, "f", key);
        break;
      case PlaceNotifierPanel.ACTION_WEBSITE:
        removePanel = panel.localOnly;
        String webpage = panel.place.getWebsiteUrl();
        // With no website URL nothing opens, but the event is still logged.
        if (webpage != null) {
          if (panel.place.hasWebsiteTarget()) {
            panel.uiState.openUrl(webpage, panel.place.getWebsiteTarget());
          } else {
            panel.uiState.openUrl(webpage, panel.place.getLatLng());
          }
        }
        Logger.log(118, "w", key);
        break;
      case PlaceNotifierPanel.ACTION_MAKE_ANCHOR:
        // Hands the panel's stored results back to the manager and shows them.
        panel.manager.setResults(panel.results);
        panel.manager.showResults();
        Logger.log(118, "c", key);
        break;
    }

    if (removePanel) {
      // localOnly is cleared before the manager dismisses the panel.
      panel.localOnly = false;
      panel.manager.dismissPanel();
    }
  }
}
