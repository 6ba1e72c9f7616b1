/*
 * Passes the picked index to the controller's callback with the profile name. The index is valid
 * because the picker's names were built from places in the same order.
 */
package com.google.googlenav.ui.wizard;

class PlacePickListener implements ListPickerListener {
  final PlaceListController owner;

  PlacePickListener(PlaceListController owner) {
    this.owner = owner;
  }

  @Override
  public void onItemPicked(int choice) {
    // Clears the dialog reference so a later dismissPicker does not dismiss an already finished
    // picker.
    owner.dialog = null;
    owner.callback.onPlaceChosen(
        owner.profile.getName(),
        (com.google.googlenav.NamedPlace) owner.places.get(choice));
  }

  @Override
  public void onDismissed() {
  }
}
