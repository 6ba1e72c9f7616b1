/*
 * Passes when the last speech message stored in the preferences matches the text regular
 * expression and is no older than maxAgeMs, which defaults to 10000 ms. Only the first failing
 * condition, checked in the order null, text, age, is written to the failure message.
 */
package app.playback;

import app.voice.AlertRequest;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationSettings;
import com.google.android.maps.dalrorio.app.RouteSummaryData;

import java.util.HashMap;

public class SpeechMessageCheck implements ConditionCheck {
  public String[] getRequiredKeys() {
    return new String[] {"text", "maxAgeMs"};
  }

  public String[] getOptionalKeys() {
    return new String[] {"maxAgeMs"};
  }

  public boolean check(HashMap args, EventSource source, NavigationActivity activity, NavigationSettings navState, RouteSummaryData viewState, StringBuilder failureMessage) {
    AlertRequest msg = navState.getPreferences().getMessage();
    // The age is measured from the stored message time; a message stored 12000 ms ago fails the
    // default limit.
    long messageAge = System.currentTimeMillis() - navState.getPreferences().getMessageTime();
    long maxAge = 10000L;
    boolean r = true;
    if (args.containsKey("maxAgeMs")) {
      maxAge = Integer.parseInt((String)args.get("maxAgeMs"));
    }

    if (msg == null) {
      failureMessage.append("SpeechMessage was null");
      r = false;
    } else if (!msg.getText().matches((String)args.get("text"))) {
      failureMessage.append("SpeechMessage was: " + msg.getText());
      r = false;
    } else if (messageAge > maxAge) {
      failureMessage.append("SpeechMessage was too old. age=" + messageAge);
      r = false;
    }

    return r;
  }
}
