package com.google.googlenav.ui.wizard;

/** Told when a request step has finished. */
public interface RequestCallback {
  void onDone();
}
