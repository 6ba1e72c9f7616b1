/*
 * Replays a location error, with its status and source, to the original listener's onItemUpdate
 * when the executor runs it, after LocationRequestCallback has cleared the pending request.
 */
package com.google.googlenav.ui.wizard;

import app.location.LocationProvider;

class LocationErrorRunnable implements Runnable {
  final LocationRequestCallback requestCallback;
  final int status;
  final LocationProvider source;

  LocationErrorRunnable(LocationRequestCallback requestCallback, int status,
      LocationProvider source) {
    this.requestCallback = requestCallback;
    this.status = status;
    this.source = source;
  }

  @Override
  public void run() {
    requestCallback.listener.onItemUpdate(status, source);
  }
}
