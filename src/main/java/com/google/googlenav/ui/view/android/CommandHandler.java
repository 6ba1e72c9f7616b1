package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ClickHandler;

/**
 * A dialog's commands: each goes, with its argument and data, to the dialog's parent screen as an
 * action. Also makes the click listeners of buttons that send one command.
 */
public class CommandHandler {
  /** The command of the clear buttons (the widget's and the entry's). */
  static final int CLEAR = 213;

  private final BaseDialog dialog;

  CommandHandler(BaseDialog dialog) {
    this.dialog = dialog;
  }

  /** Sends a command; returns whether the parent screen took it. */
  public boolean handleCommand(int command, int arg, Object data) {
    return dialog.parentScreen != null && dialog.parentScreen.handleAction(command, arg, data);
  }

  public boolean execute(int command, int arg, Object data) {
    return handleCommand(command, arg, data);
  }

  /** The clear command of an embedded directions widget. */
  public boolean performAction() {
    return handleCommand(CLEAR, -1, null);
  }

  /** A click listener that sends the command. */
  public ClickHandler create(final int command) {
    return new ClickHandler() {
      @Override
      public void handleClick(View v) {
        handleCommand(command, -1, null);
      }
    };
  }
}
