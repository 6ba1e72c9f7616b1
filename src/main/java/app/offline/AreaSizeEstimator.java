/*
 * Estimates how much data a selected map region would download and shows the result on a label.
 * Each call to updateLabel with a new zoom or new corners cancels any scheduled task. It then
 * writes an error style or a size estimate into the given RouteCollection. For a region within the
 * limits, it schedules a PrefetchTimerTask to run 500 ms later. cancel() turns the estimator off
 * for good.
 */
package app.offline;

import android.graphics.Color;

import geo.LatLng;

import com.google.googlenav.Strings;
import com.google.googlenav.prefetch.android.AndroidPrefetchRequest;
import com.google.googlenav.ui.android.LabelSource;
import com.google.googlenav.ui.android.RouteCollection;

import text.StringFormat;

import java.util.Timer;
import java.util.TimerTask;

public class AreaSizeEstimator implements LabelSource {
  /** generation of current/last label update */
  long generation;

  /** next estimate - for pending label */
  PrefetchBatch estimator;

  /** estimated size in MB */
  volatile int estimatedMb;

  /** estimate calculation limit */
  static final int MAX_TILES = 6000;

  private TimerTask pendingTask;
  private final Timer timer = new Timer();
  final Object lock = new Object();

  private LatLng fromTile = null;
  private LatLng toTile = null;
  private float lastZoom = -1;

  private boolean enabled = true;

  /**
   * Bumping generation under lock marks every task scheduled earlier as belonging to an older
   * update. The TimerTask itself is also cancelled if it has not run yet.
   */
  void cancelPending() {
    if (pendingTask != null) {
      pendingTask.cancel();
    }
    pendingTask = null;
    synchronized (lock) {
      generation++;
    }
  }

  @Override
  public synchronized void updateLabel(LatLng from, LatLng to, int levels, float zoom,
      RouteCollection result) {
    if (enabled && (lastZoom != zoom || (!from.equals(fromTile) || !to.equals(toTile)))) {
      lastZoom = zoom;
      fromTile = from;
      toTile = to;
      cancelPending();
      result.complete = false;
      if (levels > 16) {
        result.text = Strings.get(844);
        result.primaryStyle = RouteCollection.PRIMARY_ERROR;
        result.textColor = Color.WHITE;
        result.secondaryStyle = RouteCollection.SECONDARY_ERROR;
        result.changed = true;
      } else {
        AndroidPrefetchRequest request = new AndroidPrefetchRequest(from, to);
        final int tiles = request.getTileCount();
        if (tiles > MAX_TILES) {
          result.text = Strings.get(843);
          result.primaryStyle = RouteCollection.PRIMARY_ERROR;
          result.textColor = Color.WHITE;
          result.secondaryStyle = RouteCollection.SECONDARY_ERROR;
          result.changed = true;
        } else {
          // About 15 KB per tile.
          estimatedMb = tiles * 15 / 1024;
          String oldText = result.text;
          // A label that already holds string 829 is left as it is, but the estimate is still
          // stored and a task is still scheduled.
          if (!Strings.get(829).equals(oldText)) {
            result.secondaryStyle = RouteCollection.SECONDARY_NORMAL;
            result.primaryStyle = RouteCollection.PRIMARY_NORMAL;
            result.textColor = Color.BLACK;
            // Integer division gives the estimate: 100 tiles give 1500 / 1024 = 1 MB, while 50
            // tiles give 0, which is shown as "<1".
            result.text = StringFormat.format(Strings.get(824),
                new String[] {
                    (estimatedMb < 1) ? "<1" : String.valueOf(estimatedMb)
                });
            result.changed = true;
          }
          
          // The generation is read under the same lock that cancelPending uses, so the new task
          // carries the generation of this update.
          synchronized (lock) {
            long currentGeneration = generation;
            pendingTask = new PrefetchTimerTask(this, zoom, request, currentGeneration, result);
            timer.schedule(pendingTask, 500);
          }
        }
      }
    }
  }

  @Override
  public boolean hasLabel() {
    return false;
  }

  @Override
  public synchronized void cancel() {
    // Clearing enabled first stops updateLabel from scheduling on the timer after it is cancelled,
    // which Timer would reject with IllegalStateException.
    enabled = false;
    cancelPending();
    timer.cancel();
  }
}
