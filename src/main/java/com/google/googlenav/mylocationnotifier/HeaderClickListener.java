/*
 * Opens the place panel's popup list when its header is tapped, and logs the event with the
 * place's encoded key.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;

import com.google.googlenav.PlaceKeys;

import eventlog.Logger;

class HeaderClickListener implements View.OnClickListener {
  final PlaceNotifierPanel panel;

  HeaderClickListener(PlaceNotifierPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    // PlaceNotifierPanel always supplies an adapter, so show() creates this popup window.
    panel.popupWindow.show();

    String key = PlaceKeys.encode(PlaceKeys.keyOf(panel.place));
    Logger.log(118, "d", key);
  }
}
