/*
 * Connects the navigation service to the publisher. On connect it stores the publisher and adds
 * the publisher's listener to the navigation controller, so navigation events reach it. On
 * disconnect it only clears the stored reference.
 */
package com.google.android.maps.driveabout.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.google.android.maps.dalrorio.publisher.ServiceBinder;

/** The navigation service's connection to the event publisher running in the same process. */
class PublisherConnection implements ServiceConnection {
  private final NavigationService service;

  PublisherConnection(NavigationService service) {
    this.service = service;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    service.publisherService = ((ServiceBinder) binder).getService();
    service.navigationController.addListener(service.publisherService.getListener());
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    service.publisherService = null;
  }
}
