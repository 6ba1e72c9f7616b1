package app.playback;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationSettings;
import com.google.android.maps.dalrorio.app.RouteSummaryData;

import java.util.HashMap;

public interface ConditionCheck {
  /**
   * @return The names of the arguments the check accepts.
   */
  String[] getRequiredKeys();

  /**
   * @return A subset of {@link #getRequiredKeys()}.
   */
  String[] getOptionalKeys();

  /**
   * Performs a check (test and/or assertion) on the Navigator.
   * @param args The named arguments for the check.
   * @param source Contains the events that have already occurred.
   * @param activity The current NavigationActivity.
   * @param settings The current NavigationSettings.
   * @param summary The current RouteSummaryData.
   * @param failureMessage Used to indicate the failure/exception.
   * @return <code>true</code> if the check passes
   */
  boolean check(HashMap args, EventSource source, NavigationActivity activity,
                NavigationSettings settings, RouteSummaryData summary, StringBuilder failureMessage);
}
