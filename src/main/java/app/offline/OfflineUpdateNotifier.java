/*
 * Builds a full snapshot of the queued, current and pending areas plus the manager state, and
 * delivers it to a single listener.
 */
package app.offline;

/**
 * Self-contained class for encapsulating an immediate update against an accepting listener.
 */
class OfflineUpdateNotifier implements Runnable {

  final OfflineAreaManager manager;
  final OfflineDataListener listener;

  OfflineUpdateNotifier(OfflineAreaManager manager, OfflineDataListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void run() {
    // The area arrays come from copies made under the lock, while currentArea and state are
    // volatile reads taken separately.
    listener.onOfflineDataUpdate(
        new OfflineDataRequest()
            .setTileFilters(manager.getQueuedAreas())
            .setTileFilter(manager.currentArea)
            .setExtraFilters(manager.getPendingAreas())
            .setMinZoom(manager.state));
  }
}
