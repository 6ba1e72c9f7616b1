package com.google.googlenav.android;

import android.net.Uri;

/**
 * Decodes one comma-separated piece of a layer-item URI (google.layeritemdetails:...).
 */
class CheckinItemAdapter {
  private CheckinItemAdapter() {}

  static String decode(String piece) {
    return Uri.decode(piece);
  }
}
