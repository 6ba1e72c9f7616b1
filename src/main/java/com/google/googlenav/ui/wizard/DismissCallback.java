/*
 * Progress-dialog cancel callback from PlaceListController.loadPlaces; clearing loading stops a
 * late response from reopening the picker.
 */
package com.google.googlenav.ui.wizard;

import dispatch.CancelListener;

class DismissCallback implements CancelListener {
  final PlaceListController owner;

  DismissCallback(PlaceListController owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel() {
    owner.loading = false;
  }
}
