/*
 * Fetches an image from a URL and decodes it into a BitmapDrawable. The network stream is closed
 * whether or not decoding succeeds.
 */
package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads bitmaps from URLs.
 */
public class BitmapLoader {

  /**
   * Loads the image at the given URL.
   */
  public BitmapDrawable loadBitmap(String url) throws IOException {
    URL pictureUrl = new URL(url);
    InputStream pictureStream = pictureUrl.openStream();
    try {
      // A null from the decoder passes through the cast as null, but any drawable that is not a
      // bitmap makes the cast throw ClassCastException.
      return (BitmapDrawable) Drawable.createFromStream(pictureStream, null);
    } finally {
      pictureStream.close();
    }
  }
}
