/*
 * Runs one 10-second scan per scheduled window and hands each long-enough report to a
 * SampleRecorder. handleIdle takes the next target time (windowEnd) from the InOutScheduler, and
 * when the current time falls in the window around it, starts a scan and switches phase to
 * IN_OUT_DOOR_COLLECTION_WAIT. handleInOutDoorCollectionWait then polls until the
 * CollectorCallback clears activeScan, which returns the collector to IDLE. activeScan,
 * lastStartTime and windowEnd are shared between the phase handlers and the callback, which ends
 * each started scan and sets the next alarm.
 */
package com.google.android.location;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.os.Platform;
import com.google.android.location.reporting.ActiveScan;
import com.google.android.location.reporting.CalibrationParameter;
import com.google.android.location.reporting.CollectorListener;
import com.google.android.location.reporting.ReportSink;
import com.google.android.location.result.Pair2;
import com.google.common.collect.Maps;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

/** Collector for in/out door signal strength samples. */
public class IOCollector extends LocationCollector {

  static final Set<CalibrationParameter> REQUIRED_PARAMS =
      CalibrationParameter.of(CalibrationParameter.SATELLITE_STATUS, CalibrationParameter.GPS,
          CalibrationParameter.CELL);

  private final InOutScheduler scheduler;
  private final CollectorStore store;
  private final CollectorTracker tracker;
  private final SampleRecorder recorder;

  ActiveScan activeScan;
  final ReportSink reportSink = new CollectorCallback();
  long lastStartTime = -1;
  long windowEnd = Long.MAX_VALUE; // guard, never enable collection

  IOCollector(Platform platform,
      ScanSource scanSource,
      CollectorSettings settings,
      CollectionState state,
      CollectorStore store,
      CollectorTracker tracker,
      InOutScheduler scheduler,
      SampleRecorder recorder) {
    super("IOCollector", platform, scanSource, settings, state, CollectionPhase.IDLE);
    this.store = store;
    this.tracker = tracker;
    this.scheduler = scheduler;
    this.recorder = recorder;
  }

  /** Creates a new instance of IOCollector with default settings. */
  public IOCollector(
      Platform platform,
      ScanSource scanSource,
      CollectorSettings settings,
      CollectionState state,
      CollectorStore store) {
    // The scheduler gets its own CollectorTracker from a second create() call, not the tracker
    // this collector evaluates, and always uses the first entry of RouteCollection.routes.
    this(platform, scanSource, settings, state, store,
        CollectorTracker.create(),
        new InOutScheduler(platform, RouteCollection.routes.get(0), store, CollectorTracker.create()),
        new SampleRecorder(store, platform));
  }

  @Override protected boolean handleIdle(long when) {
    // Forgetting windowEnd and clearing the store before scanning means a fresh target is fetched
    // once this scan ends.
    if (isInWindow(when)) {
      if (isCollectionAllowed()) {
        windowEnd = Long.MAX_VALUE;
        store.clear();
        if (startScan(when)) {
          phase = CollectionPhase.IN_OUT_DOOR_COLLECTION_WAIT;
        }
      }
    } else if (windowEnd != Long.MAX_VALUE && when > windowEnd + 180000L) {
      // More than 3 minutes past windowEnd without a scan: the stale target and the store are
      // dropped so a new span is requested below.
      windowEnd = Long.MAX_VALUE; // we missed (closed) the window
      store.clear();
    }
    // If not waiting for a sample & we don't have any window - wait for one
    if (phase != CollectionPhase.IN_OUT_DOOR_COLLECTION_WAIT && windowEnd == Long.MAX_VALUE && tracker.isEnabled()) {
      // Fetched only while no scan is pending and no target exists, so a target is never replaced
      // mid-wait; while tracker is disabled windowEnd stays Long.MAX_VALUE and isInWindow stays
      // false.
      windowEnd = (Long) scheduler.getCurrentSpan().first;
    }
    return phase != CollectionPhase.IDLE;
  }

  @Override protected boolean handleInOutDoorCollectionWait(long when) {
    boolean handled = false;
    // A null activeScan means the callback already finished or no scan exists, so the wait ends;
    // otherwise a negative tracker evaluation cancels the scan and false keeps the collector
    // waiting until activeScan is cleared.
    if (activeScan == null) {
      phase = CollectionPhase.IDLE;
      handled = true;
    } else {
      Pair2<Boolean, ?> shouldCollect = tracker.evaluate(false);
      if (!shouldCollect.first) {
        activeScan.cancel(); // stop scan
      }
    }
    return handled;
  }

  // The window opens 10 seconds before windowEnd and closes 3 minutes after it.
  private boolean isInWindow(long when) {
    // Example: windowEnd 1,000,000 gives a window from 990,000 to 1,180,000 inclusive; the
    // Long.MAX_VALUE check also keeps windowEnd + 180000L from overflowing.
    return windowEnd != Long.MAX_VALUE && windowEnd - 10000L <= when
        && when <= windowEnd + 180000L;
  }

  /** Starts a scan for swarm signal strength samples. */
  private boolean startScan(long when) {
    Map<CalibrationParameter, Integer> attrs = Maps.a();
    attrs.put(CalibrationParameter.CELL, 1);
    // do the scan
    activeScan = platform.startScan(REQUIRED_PARAMS, attrs, 10000L, reportSink, name);
    if (activeScan != null) {
      activeScan.start();
      // Set lastStartTime *after* starting the scan
      lastStartTime = when;
    }
    // False when the platform gave no scan; phase then stays unchanged, so a later handleIdle can
    // retry while still in the window.
    return activeScan != null;
  }

  boolean isCollectionAllowed() {
    Pair2<Boolean, ?> activation = tracker.evaluate(false);
    boolean isReady = platform.isReady();
    return activation.first && isReady;
  }

  private class CollectorCallback extends CollectorListener {

    @Override public void onError(String error) {
      finish();
    }

    @Override public void onReport(ProtoBuf report) {
      // Only record scans that ran for about the full 10 second scan duration.
      long now = platform.elapsedRealtime();
      // Accepts reports at least 9,000 ms after start: started at 50,000 and reported at 58,500
      // gives 8,500 + 1,000 < 10,000, so it is dropped, while 59,000 is recorded.
      if (now - lastStartTime + 1000L >= 10000L) {
        if (report.getCount(4) > 0) {
          recorder.record(Calendar.getInstance(), report);
        }
      }
      finish();
    }

    private void finish() {
      // Both errors and reports end here; clearing activeScan is what lets
      // handleInOutDoorCollectionWait return the collector to IDLE.
      activeScan = null;
      lastStartTime = -1;
      // schedule next
      platform.setAlarm(9, 0);
    }
  }

}
