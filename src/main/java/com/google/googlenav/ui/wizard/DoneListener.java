package com.google.googlenav.ui.wizard;

/**
 * Notified when the request step closes.
 */
public interface DoneListener {
  /**
   * Called once from RequestWizardState.hideView, and then the reference is cleared.
   */
  void onDone();
}
