package com.google.googlenav.android;

import android.net.UrlQuerySanitizer;

/**
 * Reads the parameters of a geo: URI (z, q): every parameter is kept, with any legal value.
 */
class ListLoadCallback extends UrlQuerySanitizer {
  ListLoadCallback() {
    setAllowUnregisteredParamaters(true);
    setUnregisteredParameterValueSanitizer(getAllButNulLegal());
  }
}
