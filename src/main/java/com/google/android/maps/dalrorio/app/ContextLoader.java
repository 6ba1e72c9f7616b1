package com.google.android.maps.dalrorio.app;

import android.content.Context;

import loader.LoadCallback;
import loader.Loader;

/** A loader bound to an Android context: loads in the context and reports to the callback. */
public class ContextLoader implements Loader {
  private final Context context;
  private final LoadCallback callback;

  public ContextLoader(Context context, LoadCallback callback) {
    this.context = context;
    this.callback = callback;
  }
}
