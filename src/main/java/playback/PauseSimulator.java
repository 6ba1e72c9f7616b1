package playback;

import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.RouteSummaryData;
import com.google.android.maps.driveabout.app.NavigationEngine;

import app.playback.ConditionWaiter;

/**
 * The condition waiter of a feature-test replay: it holds the replay at each assertion of the log
 * until the assertion holds on the navigation screen or times out.
 */
public class PauseSimulator extends ConditionWaiter {
  private final LocationRecorder recorder;

  public PauseSimulator(String name, LocationRecorder recorder, NavigationActivity activity,
      NavigationEngine engine, RouteSummaryData model) {
    super(name, null, activity, engine, model);
    this.recorder = recorder;
  }
}
