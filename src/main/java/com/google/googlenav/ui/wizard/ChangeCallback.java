package com.google.googlenav.ui.wizard;

/**
 * Callback to be run when the category list has been changed.
 */
public interface ChangeCallback {
  /**
   * Called by CategoryWizardStep before it dismisses and exits, and only after a category was
   * added, removed or hidden.
   */
  void onDone();
}
