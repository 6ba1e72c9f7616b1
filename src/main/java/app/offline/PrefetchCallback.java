/*
 * Handles the completion of one prefetch job: it counts the batch down under the controller's lock
 * and updates the shared status view. Results are ignored once the batch has no pending jobs, or
 * when the controller's generation has moved on from the one the batch was started with. The view
 * shows a size-limit warning as soon as any result exceeds the limit. When the last job finishes,
 * it shows either a done state or an error warning.
 */
package app.offline;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.android.RouteCollection;

import mapdata.DownloadError;
import mapdata.DownloadJob;
import mapdata.VectorTile;

import fetch.DownloadListener;

import text.StringFormat;

/**
 * Callback for prefetch downloads with batch tracking.
 */
class PrefetchCallback implements DownloadListener {
  final PrefetchBatch batch;
  final AreaSizeEstimator controller;
  final long generation;
  final RouteCollection statusView;

  PrefetchCallback(PrefetchBatch batch, AreaSizeEstimator controller, long generation, RouteCollection statusView) {
    this.batch = batch;
    this.controller = controller;
    this.generation = generation;
    this.statusView = statusView;
  }

  @Override
  public void onResult(DownloadJob job, int status, DownloadError error) {
    // These cheap checks run before taking the lock; the generation is checked again inside it
    // because it may change in between.
    if (batch.pendingCount == 0) return;
    if (batch.controller.generation != generation) return;

    synchronized(batch.controller.lock) {
      if (batch.controller.generation != generation) return;

      batch.pendingCount--;
      // Records a failed or incomplete tile. The batch still counts down normally.
      if (status != 0 || (error instanceof VectorTile && ((VectorTile) error).isIncomplete())) {
        batch.hasErrors = true;
      }

      if (error != null && error.exceedsLimit()) {
        statusView.primaryStyle = RouteCollection.PRIMARY_WARNING;
        statusView.secondaryStyle = RouteCollection.SECONDARY_WARNING;
        statusView.textColor = 0xFF000000;
        // The estimated size is shown as "<1" when it is below 1, and as its decimal string
        // otherwise.
        statusView.text = StringFormat.format(Strings.get(824), new String[] {
            batch.controller.estimatedMb < 1 ? "<1" : String.valueOf(batch.controller.estimatedMb)
        });
        statusView.changed = true;
        statusView.warningShown = true;
        statusView.refresh();
      }

      // A limit warning shown earlier keeps the done state from replacing it; if the batch also
      // had no errors, neither branch runs and that warning stays.
      if (batch.pendingCount == 0 && !statusView.warningShown && !batch.hasErrors) {
        statusView.text = Strings.get(829);
        statusView.secondaryStyle = RouteCollection.SECONDARY_DONE;
        statusView.textColor = 0xFFFFFFFF;
        statusView.primaryStyle = RouteCollection.PRIMARY_DONE;
        statusView.changed = true;
        statusView.refresh();
      } else if (batch.pendingCount == 0 && batch.hasErrors) {
        statusView.primaryStyle = RouteCollection.PRIMARY_WARNING;
        statusView.secondaryStyle = RouteCollection.SECONDARY_WARNING;
        statusView.textColor = 0xFF000000;
        statusView.warningShown = true;
        statusView.text = Strings.get(831);
        statusView.changed = true;
        statusView.refresh();
      }
    }
  }
}
