package com.google.googlenav.ui.wizard;

/**
 * A callback to notify that a process has completed.
 */
public interface CompletionListener {
  /**
   * Called when the chooser hides, unless it is hiding to restart.
   */
  void onComplete();
}
