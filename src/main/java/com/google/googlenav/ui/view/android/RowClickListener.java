/*
 * Row click listener that sends a fixed action code to the page's parent screen with argument -1.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

class RowClickListener implements View.OnClickListener {
  final RouteDetailPage owner;
  final int actionType;

  RowClickListener(RouteDetailPage routeDetailPage, int aStart) {
    owner = routeDetailPage;
    actionType = aStart;
  }

  @Override
  public void onClick(View v) {
    owner.parentScreen.handleAction(actionType, -1, null);
  }
}
