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
    // The parameters IntentHandler reads stay when unregistered ones are dropped.
    registerParameters(new String[] {"action", "cbll", "cbp", "cid", "daddr", "dirflg", "entry",
        "ftid", "georestrict", "hnear", "iwd", "latlng", "layer", "lci", "ll", "msid", "myl", "nav",
        "panoid", "q", "saddr", "sll", "spn", "sspn", "t", "uc", "z"}, getAllButNulLegal());
  }
}
