package com.google.android.gsf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

/**
 * Reads the device's server-side settings (the Gservices content provider) by key, caching each
 * value until the provider reports a change (GservicesObserver).
 */
public final class Gservices {
  public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

  /** Values read so far, null for keys the provider does not have. */
  static final HashMap<String, String> cache = new HashMap<String, String>();
  /** Replaced on each change, so a value read before the change is not cached after it. */
  static Object versionToken = new Object();
  /** The resolver whose changes clear the cache. */
  private static ContentResolver observedResolver;

  private Gservices() {}

  public static String getString(ContentResolver resolver, String key, String defaultValue) {
    Object token;
    synchronized (Gservices.class) {
      // Values are cached only while their resolver is observed for changes.
      if (observedResolver != resolver) {
        cache.clear();
        versionToken = new Object();
        observedResolver = resolver;
        GservicesObserverThread observerThread = new GservicesObserverThread(resolver);
        observerThread.setDaemon(true);
        observerThread.start();
      }
      token = versionToken;
      if (cache.containsKey(key)) {
        String cached = cache.get(key);
        return cached != null ? cached : defaultValue;
      }
    }
    String value = null;
    Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[] {key}, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          value = cursor.getString(1);
        }
      } finally {
        cursor.close();
      }
    }
    synchronized (Gservices.class) {
      if (token == versionToken) {
        cache.put(key, value);
      }
    }
    return value != null ? value : defaultValue;
  }
}
