package com.google.android.maps.dalrorio.app;

import android.net.Uri;

/**
 * Navigation URIs: "google.navigation:" followed by "&"-joined key=value parameters, the way
 * street view URIs are written ("google.streetview:cbll=..."). Parameters: q destination, sll
 * search centre "lat,lng", sspn search span, dirflg direction flags, entry the entry point.
 */
public class UrlBuilder {
  public static final String SCHEME = "google.navigation";

  private UrlBuilder() {
  }

  public static boolean isNavigationScheme(String scheme) {
    return SCHEME.equals(scheme);
  }

  /** A URI starting navigation to the destination; null parameters are left out. */
  public static Uri buildNavigationUri(String destination, String searchCenter,
      String searchSpan, String dirFlags, String entry) {
    StringBuilder params = new StringBuilder();
    append(params, "q", destination);
    append(params, "sll", searchCenter);
    append(params, "sspn", searchSpan);
    append(params, "dirflg", dirFlags);
    append(params, "entry", entry);
    return Uri.parse(SCHEME + ":" + params);
  }

  private static void append(StringBuilder params, String key, String value) {
    if (value != null) {
      if (params.length() > 0) {
        params.append('&');
      }
      params.append(key).append('=').append(Uri.encode(value, ","));
    }
  }
}
