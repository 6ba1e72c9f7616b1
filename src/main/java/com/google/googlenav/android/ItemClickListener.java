package com.google.googlenav.android;

import android.content.Intent;

/** Receives the result of an activity started through {@link AndroidLauncher}. */
public interface ItemClickListener {
  /** The request code the activity is started with. */
  int getRequestCode();

  void onActivityResult(int requestCode, int resultCode, Intent data);
}
