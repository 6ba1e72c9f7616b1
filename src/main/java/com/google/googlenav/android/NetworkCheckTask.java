package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;

import util.EventTimeStore;

/**
 * Task that records the time of the last network connection, or
 * handles a long offline period when there is no connection.
 */
class NetworkCheckTask extends DeferredTask {
  final PrefetchScheduler scheduler;

  NetworkCheckTask(PrefetchScheduler scheduler, boolean block, boolean runOnlyIfNoTasksBlocked) {
    super(block, runOnlyIfNoTasksBlocked);
    this.scheduler = scheduler;
  }

  @Override
  public void execute() {
    long lastConnected = EventTimeStore.getTime("LAST_NETWORK_CONNECTED");
    // When connected, only the timestamp is refreshed. The long-offline cleanup can run only while
    // disconnected.
    if (AndroidSuggestConfig.isNetworkConnected())  {
      // Record the current time as the last network connection.
      EventTimeStore.recordNow("LAST_NETWORK_CONNECTED");
    } else {
      scheduler.handleLongOffline(lastConnected);
    }
  }
}
