package com.google.android.maps.dalrorio.publisher;

import android.os.IInterface;
import android.os.Message;

/**
 * Interface used in client-service communication for the 
 * NavigationEventPublisherService.
 */
public interface AccessorAuthorizer extends IInterface {

  /**
   * Receives the request from the stub, which passes null when none was sent.
   */
  void authorize(Message msg);

}
