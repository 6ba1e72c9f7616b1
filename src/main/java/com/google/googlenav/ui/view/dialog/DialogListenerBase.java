package com.google.googlenav.ui.view.dialog;

/** Takes the answer of a PromptDialog: accepted or rejected. */
public abstract class DialogListenerBase {
  protected final PromptDialog dialog;

  protected DialogListenerBase(PromptDialog dialog) {
    this.dialog = dialog;
  }

  public abstract void onAccept();

  public abstract void onReject();
}
