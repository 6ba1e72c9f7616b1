/*
 * Passes when a text log event whose tag and text match the given regular expressions appears in
 * the event source within a lookback window. Events are scanned from newest to oldest, and the
 * scan stops at the first one older than the cutoff.
 */
package app.playback;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationSettings;
import com.google.android.maps.dalrorio.app.RouteSummaryData;

import events.TextLogEvent;
import events.TrackEvent;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * A check that results in {@code true} when a certain message is logged.
 *
 */
public class LogEventCheck implements ConditionCheck {
  public String[] getRequiredKeys() {
    return new String[] {"text", "tag", "lookback"};
  }

  public String[] getOptionalKeys() {
    return new String[] {"text"};
  }

  public boolean check(HashMap args, EventSource source, NavigationActivity activity, NavigationSettings navState, RouteSummaryData viewState, StringBuilder failureMessageBuffer) {
    String tag = (String)args.get("tag");
    String text = (String)args.get("text");
    // Lookback defaults to 10000 ms; with lookback 5000 and the clock at 100000, the cutoff is
    // 95000.
    int lookback = args.get("lookback") == null ? 10000 : Integer.parseInt((String)args.get("lookback"));
    long cutoff = System.currentTimeMillis() - (long)lookback;
    List events = source.getEvents();
    for (ListIterator it = events.listIterator(events.size()); it.hasPrevious();) {
      TrackEvent e = (TrackEvent)it.previous();
      // Breaking here relies on events being in time order, because any match listed before this
      // older event is never reached.
      if (e.getTime() < cutoff) break;
      if (!(e instanceof TextLogEvent) || !LogEventCheck.matches2(tag, text, (TextLogEvent)e)) continue;
      return true;
    }
    return false;
  }

  private static boolean matches2(String pattern, String message, TextLogEvent targetEvent) {
    // A null pattern matches anything; String.matches requires the whole tag or text to match.
    return (pattern == null || targetEvent.getTag().matches(pattern)) && (message == null || targetEvent.getText().matches(message));
  }
}
