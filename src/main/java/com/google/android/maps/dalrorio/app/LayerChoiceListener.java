/*
 * Dismisses the dialog, then hands the clicked option to the callback as a route selection.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import directions.LayerOption;

/**
 * A simple OnClickListener that simply notifies the handler of the clicked
 * option.
 */
class LayerChoiceListener implements DialogInterface.OnClickListener {

  LayerChoiceListener(DialogManager host, ViewEventListener callback,
      LayerOption[] options) {
    this.host = host;
    this.callback = callback;
    this.options = options;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.dismissDialog();
    // which indexes options directly, so the array must match the dialog's item order.
    callback.onRouteSelected(options[which]);
  }

  final DialogManager host;
  final ViewEventListener callback;
  final LayerOption[] options;
}
