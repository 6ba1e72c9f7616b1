package com.google.googlenav;

/** Told whether a ContactLoadRequest was answered. */
public interface ContactLoadListener {
  void onLoaded(boolean success);
}
