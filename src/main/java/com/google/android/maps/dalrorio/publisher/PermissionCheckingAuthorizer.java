/*
 * Answers authorization requests from other applications. A CHECK_PERMISSION message is granted
 * only when the binder caller holds both the fine location and navigation data permissions. The
 * reply then carries the service's messenger for further requests. Any other message, or a missing
 * permission, gets NOT_AUTHORIZED with no messenger.
 */
package com.google.android.maps.dalrorio.publisher;

import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.maps.dalrorio.app.UsageLogger;

/**
 * A simple implementation of the client-service authorizer
 * that uses the service permissions.
 */
class PermissionCheckingAuthorizer extends AccessorAuthorizerStub {
    final NavigationEventPublisherService service;

    PermissionCheckingAuthorizer(
        NavigationEventPublisherService service) {
      super();
      this.service = service;
    }
    
    /**
     * Checks the caller's permissions and replies whether it is authorized.
     */
    @Override
    public void authorize(Message msg) {
      Message reply = Message.obtain();
      // The reply goes to the request's replyTo whatever the outcome.
      Messenger replyTo = msg.replyTo;
      switch (msg.what) {
        case NavigationEventPublisherService.CHECK_PERMISSION:
        {
          // checkCallingPermission judges the process of the binder call now being handled, so
          // these checks must run within the incoming transaction.
          int fineLocationPermission = service.checkCallingPermission(
              "android.permission.ACCESS_FINE_LOCATION");
          int navigationPermission = service.checkCallingPermission(
              "com.google.android.apps.maps.NAVIGATION_DATA");
          // The calling UID's package name is used only for the usage log.
          String callingPackage = service.getPackageManager()
              .getNameForUid(Binder.getCallingUid());
          if (fineLocationPermission == PackageManager.PERMISSION_GRANTED &&
              navigationPermission == PackageManager.PERMISSION_GRANTED) {
            // Record the package of the authorized caller.
            UsageLogger.log("P",
                callingPackage);
            reply.what = NavigationEventPublisherService.AUTHORIZED;
            // Handing over the messenger is what grants access, since clients send REGISTER_CLIENT
            // and update requests through it.
            reply.replyTo = service.messenger;
          } else {
            reply.what = NavigationEventPublisherService.NOT_AUTHORIZED;
          }
          break; 
        }
        default:
          reply.what = NavigationEventPublisherService.NOT_AUTHORIZED;
          break;
      }
      try {
        replyTo.send(reply);
      } catch (RemoteException e) {
        // Do nothing if the caller has become unavailable.
      }
    }
  }
