/*
 * Lifecycle hooks for a PromptController that pass show, pause, hide and destroy on to the map's
 * location layer and track whether a prompt awaits the user. onRequest sets awaitingUser and shows
 * the prompt; onResume clears it, dismisses the prompt and retries; onPause clears it and
 * dismisses the prompt without retrying.
 */
package com.google.googlenav.ui;

import login.LifecycleComponent;

class StateChangeListener implements LifecycleComponent {
  final PromptController owner;

  StateChangeListener(PromptController manager) {
    owner = manager;
  }

  @Override
  public void onShow() {
    owner.host.getMap().getLocationLayer().onShow();
    // Showing resets the owner's indicator to state 0.
    owner.indicator.setState(0);
  }

  @Override
  public void onResume() {
    if (owner.awaitingUser) {
      owner.awaitingUser = false;
      owner.host.dismissPrompt();
      owner.retry();
    }
  }

  @Override
  public void onPause() {
    if (owner.awaitingUser) {
      // Stop waiting for the prompt's answer.
      owner.awaitingUser = false;
      owner.host.dismissPrompt();
    }
    owner.host.getMap().getLocationLayer().onPause();
  }

  @Override
  public void onHide() {
    owner.host.getMap().getLocationLayer().onHide();
  }

  @Override
  public void onDestroy() {
    owner.host.getMap().getLocationLayer().onDestroy();
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  public void onRequest() {
    owner.awaitingUser = true;
    owner.host.showPrompt(com.google.googlenav.Strings.get(729), com.google.googlenav.Strings.get(434), this);
  }
}
