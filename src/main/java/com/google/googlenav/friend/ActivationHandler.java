/*
 * Forwards the ActivationListener callbacks to FriendSession, passing along the session id fixed
 * at construction.
 */
package com.google.googlenav.friend;

/**
 * ActivationListener implementation that activates and deactivates a
 * FriendSession.
 */
public class ActivationHandler implements ActivationListener {
  private final int sessionId;

  public ActivationHandler(int sessionId) {
    this.sessionId = sessionId;
  }

  @Override
  public void activate() {
    FriendSession.activate(sessionId);
  }

  @Override
  public void deactivate() {
    FriendSession.deactivate(sessionId);
  }
}
