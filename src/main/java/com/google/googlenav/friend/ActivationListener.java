package com.google.googlenav.friend;

/**
 * {@code ActivationListener} gives some UI component the opportunity to
 * activate and deactivate itself as needed.
 */
public interface ActivationListener {
  /**
   * Called when this object should become active.
   */
  public void activate();

  /**
   * Called when this object should become inactive.
   */
  public void deactivate();
}
