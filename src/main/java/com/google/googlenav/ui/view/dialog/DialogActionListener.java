package com.google.googlenav.ui.view.dialog;

/**
 * Dialog action listener.
 */
public interface DialogActionListener {
  /**
   * Callback for primary action.
   */
  public void onPrimaryAction();

  /**
   * Callback for secondary action.
   */
  public void onSecondaryAction();

  /**
   * Callback for onClose event.
   */
  public void onClose();
}
