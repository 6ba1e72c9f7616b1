// Stand-in for the commerce RPC library's callback (topiary): an answer or a failure.
package com.google.commerce.wireless.topiary;

public interface RpcCallback {
  void onSuccess(protocol.ProtoMessage message);

  void onFailure();
}
