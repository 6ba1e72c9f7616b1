package com.google.googlenav.ui.view.dialog;

/** Makes the dialogs that wizard steps show: an item's dialog, or a dialog for another state. */
public interface DialogFactory {
  ItemDialog create(ItemDialogListener listener);

  WizardDialog createDialog(DialogListener listener);
}
