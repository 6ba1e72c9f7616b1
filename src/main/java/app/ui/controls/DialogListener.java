/*
 * Handles the answer to the main screen's confirmation dialog. Confirming logs the choice, clears
 * the speech queue and starts the screen's background task; cancelling only logs it, and
 * dismissing does nothing.
 */
package app.ui.controls;

import app.speech.SpeechEngine;
import eventlog.Logger;

import com.google.googlenav.ui.wizard.ConfirmCallback;

class DialogListener implements
    ConfirmCallback {
  final MainScreen screen;

  DialogListener(
      MainScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onConfirm(boolean buttonItem) {
    Logger.log(97, "e",
        "do");
    SpeechEngine.getInstance().clearQueue();
    screen.startTask();
  }

  @Override
  public void onCancel(boolean buttonItem) {
    Logger.log(97, "e",
        "dc");
  }

  @Override
  public void onDismiss(boolean buttonItem) {
  }
}
