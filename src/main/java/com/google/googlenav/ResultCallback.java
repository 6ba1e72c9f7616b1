package com.google.googlenav;

/** Told whether a request to the server succeeded. */
public interface ResultCallback {
  void onSuccess(boolean success);

  void onFailure(boolean restoreScreen);
}
