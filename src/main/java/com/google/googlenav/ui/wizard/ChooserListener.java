package com.google.googlenav.ui.wizard;

/** Hears the buttons of the request dialog. */
public interface ChooserListener {
  /** Send the request for the chosen entry. */
  void onConfirm();

  /** Leave without sending. */
  void onCancel();
}
