package com.google.googlenav.ui.wizard;

/** The outcome of a dialog the user answers: done or not. */
public interface PendingState {
  void onSuccess();

  void onFailure();
}
