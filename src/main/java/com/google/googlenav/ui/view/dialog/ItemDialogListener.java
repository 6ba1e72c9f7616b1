package com.google.googlenav.ui.view.dialog;

/** Told when an ItemDialog is dismissed, done (true when handled) or backed out of. */
public interface ItemDialogListener {
  void onDismiss(ItemDialog dialog);

  boolean onDone(ItemDialog dialog);

  boolean onBack(ItemDialog dialog);
}
