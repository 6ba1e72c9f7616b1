/*
 * Shows text as a short-duration Android toast in the given context; the private constructor
 * blocks instances.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.widget.Toast;

/** Short messages over the screen. */
public final class Toasts {
  private Toasts() {
  }

  public static void show(Context context, String text) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
  }
}
