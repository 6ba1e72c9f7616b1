package com.google.googlenav.ui.wizard;

/** Shows a wizard's error or progress message to the user. */
public interface ErrorReporter {
  void showError(String message);
}
