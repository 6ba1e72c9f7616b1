package com.google.googlenav.offers;

import com.google.googlenav.ui.view.dialog.DetailsDialog;
import com.google.googlenav.ui.view.dialog.DialogCallbacks;

/**
 * Shows the offers' details dialogs and is told when one closes. Not the wizards'
 * view.dialog.DialogFactory: the offers' factory shows and forgets its dialog.
 */
public interface DialogFactory {
  DetailsDialog showDialog(DialogCallbacks options);

  void onDialogClosed(DetailsDialog closedDialog);

  /** The dialog for the caller (the offers layer), which shows it itself. */
  default DetailsDialog create(DialogCallbacks options) {
    return showDialog(options);
  }
}
