/*
 * Handles the reply to a log RPC. A success is cast to a log response and then ignored; a failure
 * only writes an error to the log.
 */
package com.google.android.apps.common.offerslib;

import android.util.Log;

import com.google.commerce.wireless.topiary.RpcCallback;

class OfferLogCallback
  implements RpcCallback
{
  final OfferLogClient client;

  OfferLogCallback(OfferLogClient paramOfferLogClient)
  {
    this.client = paramOfferLogClient;
  }

  @Override
  public void onSuccess(protocol.ProtoMessage paramMessage)
  {
    // The cast throws ClassCastException if the stub delivers any other message type.
    onLogResponse((offersrpc.LogResponse) paramMessage);
  }

  public void onLogResponse(offersrpc.LogResponse paramLogResponse)
  {
  }

  @Override
  public void onFailure()
  {
    Log.e("OfferLogClient", "log request failed.");
  }
}
