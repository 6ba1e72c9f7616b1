/*
 * Writes the offline manager's areas, state, next tile and data version into one protocol buffer,
 * then stores it in local storage under STORAGE_KEY.
 */
package app.offline;

import tasks.BackgroundTask;
import tasks.TaskRunner;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.LocalStorage;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import protos.OfflineProtos;

import java.io.IOException;
import java.util.Iterator;

/**
 * Background task that saves the current state of the offline area.
 */
class OfflineStateSaveTask extends BackgroundTask {
  
  final OfflineAreaManager manager;

  /**
   * @param manager the off-line area manager that called this
   * @param runner the task runner for this task
   */
  OfflineStateSaveTask(OfflineAreaManager manager, TaskRunner runner) {
    super(runner);
    this.manager = manager;
  }

  @Override
  public void execute() {
    final ProtoBuf writer;
    // Building the buffer while holding the manager's lock keeps the areas, state and pending tile
    // consistent with one another. The storage write happens after the lock is released.
    synchronized (manager) {
      writer = new ProtoBuf(OfflineProtos.OFFLINE_STATE);
      // Ready, pending and current areas all go into repeated field 1. OfflineStateLoader sorts
      // them back by each area's state, not by their position.
      for (Iterator iter = manager.readyAreas.iterator(); iter.hasNext();) {
        writer.addProtoBuf(1, ((OfflineArea) iter.next()).toProtoBuf());
      }

      OfflineArea[] pending =
          (OfflineArea[]) manager.pendingAreas.toArray(
              new OfflineArea[manager.pendingAreas.size()]);
      for (int i = 0; i < pending.length; i++) {
        writer.addProtoBuf(1, pending[i].toProtoBuf());
      }

      if (manager.currentArea != null) {
        writer.addProtoBuf(1, manager.currentArea.toProtoBuf());
      }

      writer.setInt(2, manager.state);

      if (manager.pendingTile != null) {
        writer.setProtoBuf(3, manager.pendingTile.toProtoBuf());
      }

      // Saves the data version
      writer.setLong(4, manager.version);
    }

    LocalStorage storage = Config.getInstance().getLocalStorage();
    // A failed write is dropped without a retry.
    try {
      storage.write(writer.toByteArray(), OfflineAreaManager.STORAGE_KEY);
    } catch (IOException ioe) {
      // Ignore.
    }
  }
}
