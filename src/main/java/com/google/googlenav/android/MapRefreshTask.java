/*
 * Refreshes the visible map UI: it invalidates the options menu when the app has one, redraws the
 * base view if there is one, and refreshes the renderer only when the map state asks for it.
 */
package com.google.googlenav.android;

import com.google.googlenav.AppConfig;

import tasks.TaskRunner;
import util.RefreshTask;

class MapRefreshTask extends RefreshTask {

  final MapContext activity;

  MapRefreshTask(MapContext activity, TaskRunner dataSource,
      AndroidSuggestListener suggestListener, boolean hasRenderer) {
    super(dataSource, suggestListener, hasRenderer);
    this.activity = activity;
  }

  @Override
  protected void refresh() {
    // With no host activity attached, nothing is refreshed.
    if (activity.hostActivity != null) {
      if (AppConfig.getInstance().hasOptionsMenu()) {
        activity.hostActivity.getMapViewMenuController().invalidate();
      }

      if (activity.hostActivity.getBaseAndroidView() != null) {
        activity.hostActivity.getBaseAndroidView().redraw();
      }
      if (activity.app.getUi().getMapState().needsRefresh()) {
        activity.app.getUi().getMapState().getRenderer().refresh();
      }
    }
  }
}
