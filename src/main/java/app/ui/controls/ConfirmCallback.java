/*
 * Finishes a place-list selection once a confirmation request succeeds, then clears the place's
 * confirmation and dirty flags; a failure leaves the selection and both flags untouched.
 */
package app.ui.controls;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.wizard.PendingState;

class ConfirmCallback implements PendingState {

  final PlaceListPage dialog;
  final FriendRecord place;

  ConfirmCallback(
      PlaceListPage dialog,
      FriendRecord place) {
    this.dialog = dialog;
    this.place = place;
  }

  @Override
  public void onSuccess() {
    dialog.finishSelection();
    place.setNeedsConfirmation(false);
    place.setDirty(false);
  }

  @Override
  public void onFailure() {
  }

}
