package com.google.android.maps.dalrorio.publisher;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

/**
 * Handles requests sent by clients of the service.
 */
class ClientMessageHandler extends Handler {
  
  final NavigationEventPublisherService service;
  
  ClientMessageHandler(NavigationEventPublisherService service) {
    // Uses the looper of the thread that constructs the service.
    super();
    this.service = service;
  }
  
  /**
   * Handle messages from clients.
   */
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case NavigationEventPublisherService.REGISTER_CLIENT:
       // Duplicates are kept, so a client registered twice gets each update twice. Each unregister
       // removes one entry.
       service.clients.add(msg.replyTo);
        break;
      case NavigationEventPublisherService.UNREGISTER_CLIENT:
        service.clients.remove(msg.replyTo);
        break;
      case NavigationEventPublisherService.REQUEST_NAVIGATION_UPDATE:
        try {
          // Replies with the cached bundle; nothing is rebuilt.
          service.sendMessage(msg.replyTo, NavigationEventPublisherService.NAVIGATION_UPDATE);
        } catch (RemoteException e) {
          // Do nothing if the caller has become unavailable.
        }
        break;
      case NavigationEventPublisherService.REQUEST_ROUTE_UPDATE:
        try {
          service.sendMessage(msg.replyTo, NavigationEventPublisherService.ROUTE_UPDATE);
        } catch (RemoteException e) {
          // Do nothing if the caller has become unavailable.
        }
        break;
      default:
        // Unknown codes go to the default Handler behaviour.
        super.handleMessage(msg);
        break;
    }
  }
}
