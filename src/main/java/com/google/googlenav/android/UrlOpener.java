package com.google.googlenav.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web page in the browser (or the app that takes the link). */
public class UrlOpener {
  private final Context context;

  public UrlOpener(Context context) {
    this.context = context;
  }

  public void openUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (!(context instanceof android.app.Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
