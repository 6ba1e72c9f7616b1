/*
 * Binder base class that unpacks incoming transactions for the authorizer interface and hands each
 * Message to the subclass's authorize method. It answers the interface query with its descriptor
 * and passes unknown codes to Binder.
 */
package com.google.android.maps.dalrorio.publisher;

import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side authorizer for the 
 * NavigationEventPublisherService.
 */
public abstract class AccessorAuthorizerStub extends Binder
    implements AccessorAuthorizer {
  private static final java.lang.String DESCRIPTOR =
      "com.google.android.maps.dalrorio.publisher.IAccessorAuthorizer";

  /**
   * Construct the stub and attach it to the interface.
   */
  public AccessorAuthorizerStub() {
    this.attachInterface(this, DESCRIPTOR);
  }

  public IBinder asBinder() {
    return (this);
  }

  @Override
  public boolean onTransact(int code, Parcel data,
      Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case INTERFACE_TRANSACTION: {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      case TRANSACTION_authorize: {
        // Rejects parcels written for a different interface descriptor.
        data.enforceInterface(DESCRIPTOR);
        Message msg;
        // A leading int of zero marks a null Message; otherwise the Message follows in the parcel.
        if ((0 != data.readInt())) {
          msg = Message.CREATOR.createFromParcel(data);
        } else {
          msg = null;
        }
        this.authorize(msg);
        return true;
    }
    }
    return super.onTransact(code, data, reply, flags);
  }

  /**
   * First user transaction code; callers must send this code to reach authorize.
   */
  static final int TRANSACTION_authorize =
      (IBinder.FIRST_CALL_TRANSACTION);

}
