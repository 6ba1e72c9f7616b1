package com.google.googlenav.android;

import android.net.UrlQuerySanitizer;

/**
 * Reads the parameters of a map link: every parameter is kept, with any legal value, so that
 * IntentHandler can tell known parameters from unknown ones.
 */
class HistoryGroup extends UrlQuerySanitizer {
  HistoryGroup() {
    setAllowUnregisteredParamaters(true);
    setUnregisteredParameterValueSanitizer(getAllButNulLegal());
  }
}
