// Stand-in for the commerce RPC library's stub options (topiary): the URL, context, service name
// and whether an account is needed, for an RPC stub made from them (offersrpc.LogServiceStub).
package com.google.commerce.wireless.topiary;

import android.content.Context;

public class StubOptions {
  String url;
  Context context;
  String serviceName;
  boolean authRequired;

  public StubOptions setUrl(String url) {
    this.url = url;
    return this;
  }

  public StubOptions setContext(Context context) {
    this.context = context;
    return this;
  }

  public StubOptions setServiceName(String serviceName) {
    this.serviceName = serviceName;
    return this;
  }

  public StubOptions setAuthRequired(boolean authRequired) {
    this.authRequired = authRequired;
    return this;
  }

  public String getUrl() {
    return url;
  }

  public String getServiceName() {
    return serviceName;
  }

  public boolean isAuthRequired() {
    return authRequired;
  }
}
