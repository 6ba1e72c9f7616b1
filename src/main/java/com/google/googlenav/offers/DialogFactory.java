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
}
