package app.offline;

import com.google.common.base.J_2;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import protos.OfflineProtos;

import java.io.IOException;

import mapdata.DownloadJob;

import model.ModelFactory;

import model.ModelType;

/**
 * Background task that loads the state from storage.
 */
class OfflineStateLoader implements Runnable {

  final OfflineAreaManager manager;

  /**
   * @param manager the off-line area manager that called this
   */
  OfflineStateLoader(OfflineAreaManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    boolean dataVersionChanged = false;
    
    // Read the version of the tile store.
    long tileStoreVersion = 0;
    // Compared with the saved version to detect changed map data.
    if (ModelFactory.hasStore(ModelType.TILES)) {
      tileStoreVersion = ModelFactory.getStore(ModelType.TILES).getVersion();
    } else {
      J_2.a(false, "Tile store should be set if not unit tests");
    }

    try {
      // The manager is idle when storage is empty or unreadable.
      manager.state = 4;
      ProtoBuf reader = new ProtoBuf(OfflineProtos.OFFLINE_STATE);

      byte[] data =
          Config.getInstance().getLocalStorage().read(OfflineAreaManager.STORAGE_KEY);

      // A missing or empty record leaves the manager empty; the finally block still releases the
      // latch.
      if (data == null || data.length == 0) {
        return;
      }
      
      try {
        reader.parse(data);
      } catch (IOException e) {
        return;
      }
      
      synchronized (manager) {
        manager.readyAreas.clear();
        manager.pendingAreas.clear();
        manager.currentArea = null;
        manager.pendingTile = null;

        // Check if vector map data has changed since this state was saved.
        manager.version = reader.getLong(4);
        dataVersionChanged = (manager.version != tileStoreVersion);

        // Downloads or removals interrupted by shutdown come back stopped and must be restarted.
        manager.state = reader.getInt(2);
        // A manager that was downloading or removing is stopped on load.
        if (manager.state == 1
            || manager.state == 2) {
          manager.state = 0;
        }

        // A saved resume tile is kept only when the tile store version matches.
        manager.pendingTile = dataVersionChanged ? null : reader.has(3)
            ? DownloadJob.fromProtoBuf(reader.getProtoBuf(3)) : null;

        int count = reader.getCount(1);
        manager.idCounter = 0;
        for (int i = 0; i < count; ++i) {
          OfflineArea area = OfflineArea.fromProtoBuf(reader.getProtoBuf(1, i));
          // Keeps nextId above every stored ID. A null or non-numeric file ID throws here and ends
          // the load.
          manager.idCounter = Math.max(manager.idCounter,
              new Integer(area.getFileId()).intValue());
          // Downloaded and outdated areas go to the ready list; a version change marks them all
          // outdated (4).
          if (area.state == 0
              || area.state == 4) {
            if (dataVersionChanged) {
              area.state = 4;
            }
            manager.readyAreas.add(area);
          } else if (area.state == 1) {
            manager.currentArea = area;
          } else {
            // States 2 and 3 (queued for download or removal) go back to pending.
            manager.pendingAreas.add(area);
          }
        }
      }
    } finally {
      // Always store the current data version.
      manager.version = tileStoreVersion;
      // Released in finally so awaitInstance never waits forever, even if loading throws.
      manager.loadLatch.countDown();
      if (dataVersionChanged) {
        // Persists the outdated marks and the new version.
        manager.saveState(); // Potentially re-write any failed areas
      }
    }
  }
}
