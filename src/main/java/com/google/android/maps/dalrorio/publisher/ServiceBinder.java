/*
 * Binder returned for any bind without the publisher action, letting a caller in the same process
 * reach the service object through getService.
 */
package com.google.android.maps.dalrorio.publisher;

import android.os.Binder;

public class ServiceBinder extends Binder {
  
  final NavigationEventPublisherService service;
  public ServiceBinder(NavigationEventPublisherService service) {
    super();
    this.service = service;
  }
  
  public NavigationEventPublisherService getService() {
    return service;
  }
}
