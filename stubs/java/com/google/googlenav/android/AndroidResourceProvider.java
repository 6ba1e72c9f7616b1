// Stand-in for the vector engine's access to the app's Android resources (icons, fonts of the
// resource pack): the plain renderer stand-in reads nothing through it.
package com.google.googlenav.android;

import android.content.Context;

public class AndroidResourceProvider {
  private final Context context;

  public AndroidResourceProvider(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
