/*
 * With the flag unset it shows the speedbump prompt; with the flag set the listener is told
 * accepted at once.
 */
package com.google.googlenav.ui.wizard;

class SpeedbumpAckRunnable implements Runnable {
  final SpeedbumpAckListener parent;
  final boolean result;
  SpeedbumpAckRunnable(SpeedbumpAckListener parent, boolean result) {
    this.parent = parent;
    this.result = result;
  }

  @Override
  public void run() {
    if (!result) {
      parent.helper.showSpeedbumpPrompt(parent.callback);
    } else {
      parent.callback.onAccepted();
    }
  }
}
