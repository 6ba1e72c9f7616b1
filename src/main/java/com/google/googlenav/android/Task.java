package com.google.googlenav.android;

/**
 * A generic task.
 */
public interface Task {
  /**
   * Called once initialization has finished, for example by DialogCompletionRunnable.
   */
  public void execute();
}
