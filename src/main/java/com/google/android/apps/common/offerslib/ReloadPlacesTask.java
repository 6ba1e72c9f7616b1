package com.google.android.apps.common.offerslib;

import org.json.JSONObject;

/** Text helpers of the offers web pages: JavaScript calls into the web app and safe URL parts. */
class ReloadPlacesTask {
  private ReloadPlacesTask() {
  }

  /**
   * A "javascript:" URL calling the web app's function with the arguments as JavaScript strings,
   * e.g. javascript:renderOffer("ns","id","{}").
   */
  static String buildJsCall(String function, String[] args) {
    StringBuilder call = new StringBuilder("javascript:").append(function).append('(');
    for (int i = 0; i < args.length; i++) {
      if (i > 0) {
        call.append(',');
      }
      call.append(args[i] == null ? "null" : JSONObject.quote(args[i]));
    }
    return call.append(')').toString();
  }

  /** The text without control characters; null gives "" (guess). */
  static String sanitize(String text) {
    if (text == null) {
      return "";
    }
    StringBuilder clean = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (!Character.isISOControl(c)) {
        clean.append(c);
      }
    }
    return clean.toString();
  }
}
