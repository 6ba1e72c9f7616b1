package com.google.googlenav.ui.android;

import android.content.Context;

import com.google.googlenav.ui.ListDisplay;

/** The list display on Android: lists shown in the context's screen. */
public class AndroidListDisplay implements ListDisplay {
  private final Context context;

  public AndroidListDisplay(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
