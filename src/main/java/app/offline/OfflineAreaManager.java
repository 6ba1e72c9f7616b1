package app.offline;

import text.StringFormat;

import tasks.BackgroundTask;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchHost;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchTask;
import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.clientparam.ClientParams;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import eventlog.Logger;

import callback.CancelSignal;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import mapdata.DownloadJob;

/**
 * Manages the queue of offline areas and their download and removal.
 */
public class OfflineAreaManager implements PrefetchTask, PrefetchListener {

  /**
   * Package-visible so areas can notify listeners directly. It is set only once, by initialize.
   */
  static OfflineAreaManager instance;

  /**
   * A constant key that is used for storing the serialized offline area in a file.
   */
  static String STORAGE_KEY = "offlineAreaManagerStorage";

  /**
   * The data version.
   */
  long version = 0;

  /**
   * Whether the state has been loaded yet
   */
  volatile CountDownLatch loadLatch;

  /**
   * The prefetch host.
   */
  final PrefetchHost service;

  /**
   * The areas waiting to be downloaded.
   */
  final List readyAreas;

  /**
   * The area currently being downloaded.
   */
  volatile OfflineArea currentArea;

  /**
   * The areas which are in the midst of removal.
   */
  final ConcurrentLinkedQueue pendingAreas;

  /**
   * Current state of manager: 0 stopped, 1 downloading, 2 removing, 3 failed, 4 idle.
   */
  volatile int state;

  /**
   * When downloading (or removing), this stores the tiles left in the current batch.
   */
  private final ConcurrentLinkedQueue pendingTiles;

  /**
   * The number of tiles left in downloads (or removals) waiting for sources other than the
   * current area to complete.
   */
  private volatile int pendingCount;

  /**
   * The next tile that currently being downloaded or next to be downloaded. If non-null, this 
   * tile is not included in any pending download, so it should be checked against the store
   * to determine if the new priority makes the tile obsolete.
   */
  volatile DownloadJob pendingTile;

  /**
   * The listeners for the changes of the state.
   */
  private final List listeners;

  /**
   * A handle to the current progress listener (null if the progress is not being tracked).
   */
  private volatile CancelSignal progressListener;

  /**
   * The most recent progress value.
   */
  private volatile int lastPercent;

  /**
   * Highest numeric file ID in use. The loader sets it to the maximum stored ID, and nextId
   * pre-increments, so stored IDs 1..3 give "4" next.
   */
  volatile int idCounter;

  /**
   * Creates a new manager.
   * @param service the prefetching host service
   */
  private OfflineAreaManager(PrefetchHost service) {
    this.service = service;
    readyAreas = Lists.a();
    listeners = Lists.a();
    pendingAreas = new ConcurrentLinkedQueue();
    pendingTiles = new ConcurrentLinkedQueue();
    // Must run after the queues exist, because the loader thread fills them.
    loadState();
  }

  public static void stopIfDisabled() {
    if (!ClientParams.getInstance().isOfflineMapsEnabled()) {
      // Runs in the background because the task waits on the load latch.
      new OfflineTurnOffTask(TaskExecutor.getTaskRunner()).start();
    }
  }

  /**
   * If first time, create and start the offline area manager.
   */
  public static synchronized void initialize(PrefetchHost service) {
    if (instance == null) {
      instance = new OfflineAreaManager(service);
    }
  }

  /** Wait for offline state loading to complete */
  public static OfflineAreaManager awaitInstance() {
    // Before initialize this returns null without waiting. An interrupt returns the instance even
    // if loading is not finished.
    if (instance != null) {
      try {
        instance.loadLatch.await();
      } catch (InterruptedException e) {
        // proceed anyway
      }
    }
    return instance;
  }

  public static OfflineAreaManager getInstance() {
    return instance;
  }

  /**
   * Clears the state of the manager.
   */
  public synchronized void resetState() {
    // Idle is set and currentArea is cleared before notifying, so listeners see an idle, empty
    // manager.
    state = 4;
    clearProgressListener();
    currentArea = null;
    readyAreas.clear();
    pendingAreas.clear();
    saveState();
    notifyListeners(
        new OfflineDataRequest()
            .setTileFilters(getQueuedAreas())
            .setTileFilter(currentArea)
            .setExtraFilters(getPendingAreas())
            .setMinZoom(state));
  }

  /**
   * Saves the state after a change.
   */
  public void saveState() {
    new OfflineStateSaveTask(this, TaskExecutor.getTaskRunner()).start();
  }

  /**
   * Load the offline area state from storage. The state is loaded in a separate thread, and
   * the load latch is released once the loading is complete.
   */
  private void loadState() {
    loadLatch = new CountDownLatch(1);
    new BackgroundTask(TaskExecutor.getTaskRunner(), new OfflineStateLoader(this)).start();
  }

  /**
   * Cancels the tracked progress (if any) at the host.
   */
  public void clearProgressListener() {
    // The handle itself is cleared only by onFinished, onStopped and onError.
    if (progressListener != null) {
      service.cancel(progressListener);
    }
  }

  /**
   * Adds a listener for the changes to the offline area.
   */
  public void addListener(OfflineDataListener listener) {
    // A null listener is ignored. A duplicate is not added twice, but it still gets the immediate
    // notification.
    if (listener != null) {
      synchronized (listeners) {
        if (!listeners.contains(listener)) {
          listeners.add(listener);
        }
      }

      // Notify immediately if we know the state.
      new BackgroundTask(TaskExecutor.getTaskRunner(), new OfflineUpdateNotifier(this, listener))
          .start();
    }
  }

  public void removeListener(OfflineDataListener listener) {
    if (listener != null) {
      synchronized (listeners) {
        listeners.remove(listener);
      }
    }
  }

  /**
   * Returns the array of offline areas in the queue.
   */
  synchronized OfflineArea[] getQueuedAreas() {
    return (OfflineArea[]) readyAreas.toArray(new OfflineArea[readyAreas.size()]);
  }

  /**
   * Returns the array of pending offline areas.
   */
  synchronized OfflineArea[] getPendingAreas() {
    return (OfflineArea[]) pendingAreas.toArray(new OfflineArea[pendingAreas.size()]);
  }

  /**
   * Returns the number of areas (active + ready + pending).
   * @return the areas count
   */
  private int countAreas() {
    // The active download counts only while its progress is tracked, not merely because
    // currentArea is set.
    return (progressListener == null ? 0 : 1) + readyAreas.size() + pendingAreas.size();
  }

  /**
   * Adds an area to the queue.
   * @param area the area to add
   * @return 1 if the limit of areas was already reached, otherwise 0
   */
  public synchronized int addArea(OfflineArea area) {
    // Removed first so an area already in the ready list is not counted against the limit of 6.
    // With 5 areas counted, the add is accepted.
    readyAreas.remove(area);
    if (countAreas() >= 6) {
      return 1;
    }
    area.state = 2;
    // While busy, the area waits in pendingAreas with state 2 until advanceQueue reaches it. When
    // idle, it starts at once.
    if (state != 4) {
      pendingAreas.add(area); // Be sure to mark pending
    } else {
      currentArea = area;
      // currentArea must be set before cancel, which refills the tile queue from it and drops the
      // remembered tile.
      cancel();
      startCurrentDownload();
    }
    notifyListeners(
        new OfflineDataRequest()
            .setTileFilters(getQueuedAreas())
            .setTileFilter(currentArea)
            .setExtraFilters(getPendingAreas())
            .setMinZoom(state));
    saveState();
    return 0;
  }

  /**
   * Removes an area from the queue.
   * @param area the area to remove
   * @return whether or not removing the area succeeded
   */
  public synchronized boolean removeArea(OfflineArea area) {
    // Removing the current area only works while stopped or failed.
    if (area == currentArea) {
      return pauseCurrent();
    }
    
    readyAreas.remove(area);
    // State 3 is what advanceQueue and fillPendingTiles use to recognise an area waiting for
    // removal.
    area.state = 3;
    if (state != 4) {
      pendingAreas.add(area); // Be sure to mark pending
    } else {
      currentArea = area;
      cancelCurrent();
    }
    notifyListeners(
        new OfflineDataRequest()
            .setTileFilters(getQueuedAreas())
            .setTileFilter(currentArea)
            .setExtraFilters(getPendingAreas())
            .setMinZoom(state));
    saveState();
    return true;
  }

  /**
   * Pulls an area back from pending. An area that was waiting for removal goes back to the end of
   * the ready areas; a failed ready area is dropped.
   * @param area the area to restore
   * @return false if nothing was changed
   */
  public synchronized boolean restoreArea(OfflineArea area) {
    if (area == currentArea) {
      return pauseCurrent();
    } else if (pendingAreas.contains(area)) {
      pendingAreas.remove(area);
      if (area.getState() == 3) {
        area.state = 0;
        readyAreas.add(area);
      }
      saveState();
      notifyListeners(
          new OfflineDataRequest()
              .setTileFilters(getQueuedAreas())
              .setTileFilter(currentArea)
              .setExtraFilters(getPendingAreas())
              .setMinZoom(state));
      return true;
    } else if (area.getState() == 4 && readyAreas.contains(area)) {
      readyAreas.remove(area);
      saveState();
      notifyListeners(
          new OfflineDataRequest()
              .setTileFilters(getQueuedAreas())
              .setTileFilter(currentArea)
              .setExtraFilters(getPendingAreas())
              .setMinZoom(state));
      return true;
    }
    return false;
  }

  /**
   * Starts the downloading of the current area.
   * @return false if the manager is neither stopped nor failed
   */
  public synchronized boolean startCurrent() {
    if (state == 0 || state == 3) {
      // Need to cancel all tiles already requested by the area so we can choose this area's tiles
      // immediately
      currentArea.source.cancel();
      // allowBusy keeps the remembered pendingTile, so the download resumes at that tile instead
      // of re-queuing earlier ones.
      fillPendingTiles(true);
      startCurrentDownload();
      saveState();
      return true;
    }
    return false;
  }

  /**
   * Starts removing the current area if the manager is stopped or failed.
   */
  public synchronized boolean pauseCurrent() {
    if (state == 0 || state == 3) {
      cancelCurrent();
      saveState();
      return true;
    }
    return false;
  }

  /**
   * Fills the pending tiles queue with all tiles needed for the current area, excluding those which
   * exist in all areas which have a higher priority than the current one.
   */
  private void fillPendingTiles(boolean allowBusy) {
    // Any wakeup while busy will need to re-fill this queue, so just clear it now.
    pendingCount = 0;
    pendingTiles.clear();

    // Cache the pending areas for the purpose of iterating.
    OfflineArea[] pendingAreaArray = (OfflineArea[]) pendingAreas.toArray(
        new OfflineArea[pendingAreas.size()]);

    // With a remembered tile, earlier tiles are counted but not queued. Example: tiles A,B,C,D
    // with pendingTile C give pendingCount 4 and queue C,D. If the tile never appears, nothing is
    // queued.
    boolean addingFromHere = !allowBusy || pendingTile == null;
    OfflineArea area;
    for (;;) {
      // Drains the area's source; a null item ends the refill.
      DownloadJob nextTile = currentArea.source.nextItem();
      if (nextTile == null) {
        break;
      }

      // First, if the tile belongs to any higher-priority and loaded area, we should skip it.
      boolean skipTile = false;
      for (Iterator i = readyAreas.iterator(); i.hasNext();) {
        area = (OfflineArea) i.next();
        // Only downloaded (state 0) ready areas can claim a tile. The first area whose addItem
        // returns true takes it.
        if (area.state == 0 && area.source.addItem(nextTile)) {
          skipTile = true;
          break;
        }
      }
      // Second, also if the tile belongs to any higher-priority pending area being removed.
      if (!skipTile) {
        for (int i = 0; i < pendingAreaArray.length; i++) {
          area = pendingAreaArray[i];
          if (area.getState() == 3) {
            if (area.source.addItem(nextTile)) {
              skipTile = true;
              break;
            }
          }
        }
        // Otherwise, this tile should be in the queue.
        if (!skipTile) {
          // Counts every tile not claimed elsewhere, queued or not; it is reported by getPriority.
          pendingCount++;
          if (addingFromHere) {
            pendingTiles.add(nextTile);
          } else if (nextTile.equals(pendingTile)) {
            pendingTiles.add(nextTile);
            addingFromHere = true;
          }
        }

      }
    }
  }

  /**
   * Starts downloading the current area (state is not saved).
   */
  private void startCurrentDownload() {
    // Callers save. lastPercent -1 ensures the first onProgress always notifies.
    state = 1;
    lastPercent = -1;
    notifyListeners(new OfflineDataRequest().setMinZoom(state));
    currentArea.state = 1;
    service.startDownload(this, this);
  }

  /**
   * Starts removing the current area (state is not saved).
   */
  private void cancelCurrent() {
    // Removal also marks the area as in progress (1), so a reload restores it as currentArea.
    state = 2;
    lastPercent = -1;
    notifyListeners(new OfflineDataRequest().setMinZoom(state));
    // Refills the queue with the area's tiles minus those still claimed by other areas, which are
    // the tiles to remove.
    cancel();
    currentArea.state = 1;
    service.startRemoval(this, this);
  }

  @Override
  public int getTileCount() {
    // Tiles still queued in this batch, not pendingCount.
    return pendingTiles.size();
  }

  @Override
  public int getLevel() {
    return currentArea.source.getLevel();
  }

  @Override
  public boolean addItem(DownloadJob item) {
    // The manager never claims tiles for itself.
    return false;
  }

  @Override
  public ProtoBuf getRequestProto() {
    return null;
  }

  @Override
  public DownloadJob nextItem() {
    // Returns null once the batch queue is empty.
    return (DownloadJob) pendingTiles.poll();
  }

  @Override
  public int getPriority() {
    return pendingCount;
  }

  @Override
  public synchronized void cancel() {
    // Just purge downstream stuff and try again.
    currentArea.source.cancel();
    // Without allowBusy, every unclaimed tile is queued from the start.
    fillPendingTiles(false);
    pendingTile = null;
  }

  @Override
  public void onItemReady() {
    // Remember the next tile to be downloaded.
    pendingTile = (DownloadJob) pendingTiles.peek();
  }

  /**
   * Notifies listeners of changes in the offline areas.
   */
  void notifyListeners(OfflineDataRequest request) {
    // Callbacks run while holding the listener lock, so addListener and removeListener on other
    // threads wait for them.
    synchronized (listeners) {
      for (Iterator iter = listeners.iterator(); iter.hasNext();) {
        ((OfflineDataListener) iter.next()).onOfflineDataUpdate(request);
      }
    }
  }

  @Override
  public void setProgressListener(CancelSignal progressListener) {
    this.progressListener = progressListener;
  }

  @Override
  public void onProgress(int total, int remaining) {
    // Example: total 200, remaining 50 gives 75%, shardId 2250 and priority 3000. At 15 per tile,
    // these are KB done and total.
    final int percent = (total - remaining) * 100 / total;
    // Notifies only when the whole percentage changes.
    if (percent != lastPercent) {
      notifyListeners(new OfflineDataRequest()
          .setMinZoom(state)
          .setMaxZoom(percent)
          .setShardId((total - remaining) * 15)
          .setPriority(total * 15));
      lastPercent = percent;
    }
  }

  private synchronized void advanceQueue() {
    // Goes idle first, so addArea or removeArea starts the next pending area immediately; pending
    // areas are taken in FIFO order.
    state = 4;
    currentArea = null;
    if (!pendingAreas.isEmpty()) {
      OfflineArea next = (OfflineArea) pendingAreas.poll();
      if (next.state == 3) {
        removeArea(next);
      } else {
        addArea(next);
      }
    }
  }

  /** Log operation on an individual area. */
  private void logState(String mode) {
    // t is the source priority, n the count of other areas, c the ready count.
    logStatus(mode, "t=" + currentArea.getSource().getPriority()
        + "|n=" + (countAreas() - 1) + "|c=" + readyAreas.size());
  }

  @Override
  public synchronized void onFinished() {
    progressListener = null;
    switch (state) {
      case 1:
        // Always mark as 100%, since the data is effectively all loaded despite minor corrections
        // that might still be coming in at the tile level.
        notifyListeners(new OfflineDataRequest().setMinZoom(state).setMaxZoom(100));
        currentArea.state = 0;
        currentArea.setLastModified(Config.getInstance().getClock().getTime());
        // A finished download goes to the front of the ready list, stamped as downloaded.
        readyAreas.add(0, currentArea);
        logState("t");
        advanceQueue();
        break;
      case 2:
        // Just delete the old stuff and be on our merry way.
        currentArea.state = 0;
        File file = currentArea.getFile();
        if (file != null) {
          file.delete();
        }
        logState("l");
        advanceQueue();
        break;
      default:
        break;
    }
    notifyListeners(
        new OfflineDataRequest()
            .setTileFilters(getQueuedAreas())
            .setTileFilter(currentArea)
            .setExtraFilters(getPendingAreas())
            .setMinZoom(state));
    saveState();
  }

  @Override
  public void onStopped() {
    progressListener = null;
    // Idle stays idle; downloading, removing or failed all become stopped.
    if (state != 4) {
      state = 0;
    }
    notifyListeners(new OfflineDataRequest().setMinZoom(state));
    saveState();
  }

  /**
   * @param errorCode the error code to translate to an error message
   * @return a descriptive error message
   */
  private static String getErrorMessage(int errorCode) {
    String error;
    switch (errorCode) {
      // Codes 1 and 5 share a message; unknown codes get the default.
      case 1:
      case 5:
        error = Strings.get(853);
        break;
      case 2:
        error = Strings.get(827);
        break;
      default:
        error = Strings.get(850);
        break;
    }
    return error;
  }

  /**
   * Codes outside 1..7, including 0 and negatives, are logged as "0".
   */
  private static String codeToString(int code) {
    switch (code) {
      case 1:
        return "1";
      case 2:
        return "2";
      case 3:
        return "3";
      case 4:
        return "4";
      case 5:
        return "5";
      case 6:
        return "6";
      case 7:
        return "7";
      default:
        return "0";
    }
  }

  @Override
  public void onError(int error) {
    // Unlike onFinished, the host-side tracking is cancelled here as well.
    if (progressListener != null) {
      progressListener.cancel();
      progressListener = null;
    }
    // Failed (3) allows startCurrent or pauseCurrent to retry.
    state = 3;
    logStatus("f", codeToString(error));
    notifyListeners(new OfflineDataRequest()
        .setMinZoom(state)
        .setName(getErrorMessage(error)));
    saveState();
  }

  /**
   * Generates an ID for storing a new offline area. The idCounter is incremented to remove the
   * chance of a collision.
   * @return the new ID
   */
  final String nextId() {
    // Example: idCounter 7 gives "8".
    return String.valueOf(++idCounter);
  }

  public static void logStatus(String op, String ext) {
    // Missing context or services count as offline. ext "" becomes "o", and "x" becomes "x|o".
    if (AndroidContext.getInstance() == null
        || AndroidContext.getInstance().getServices() == null
        || !AndroidContext.getInstance().getServices().getNetworkStatus().hasDataConnection()) {
      if (StringFormat.isEmpty(ext)) {
        ext = "o";
      } else {
        ext += "|o";
      }
    }
    Logger.log(121, op, ext);
  }

}
