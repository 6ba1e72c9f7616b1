/*
 * Sends client log events to an RPC endpoint through one shared client. getInstance creates it
 * lazily with a default endpoint. updateSession copies the session id and source from a config and
 * rebuilds the stub only when the server URL changes. sendLog turns an event into a request, adds
 * the client version and any session id and source, and passes it to the stub with a callback that
 * logs failures.
 */
package com.google.android.apps.common.offerslib;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

import com.google.commerce.wireless.topiary.RequestOptions;
import com.google.commerce.wireless.topiary.StubOptions;

public class OfferLogClient
{
  private static OfferLogClient instance;
  private Context context;
  private String endpoint;
  private String sessionId;
  private String source;
  private offersrpc.LogServiceStub stub;

  private OfferLogClient(Context paramContext, String paramString)
  {
    this.context = paramContext;
    setEndpoint(paramString);
  }

  private void setEndpoint(String paramString)
  {
    this.endpoint = paramString;
    this.stub = offersrpc.LogServiceStub.create(new StubOptions().setUrl(paramString).setContext(this.context).setServiceName("sierra").setAuthRequired(true));
  }

  /**
   * Being synchronized makes concurrent first calls create a single instance. The context from the
   * first call is kept, and contexts passed later are ignored.
   */
  public static synchronized OfferLogClient getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new OfferLogClient(paramContext, "https://www.google.com/offers/mrpc");
    return instance;
  }

  public void updateSession(LibraryConfig paramCheckinPreferences)
  {
    this.sessionId = paramCheckinPreferences.getSessionId();
    this.source = paramCheckinPreferences.getSource();
    // getServerUrl() must not return null, because equals is called on it.
    if (!paramCheckinPreferences.getServerUrl().equals(this.endpoint))
      setEndpoint(paramCheckinPreferences.getServerUrl());
  }

  public void sendLog(offersrpc.ClientLogEvent paramLogEvent, Account paramAccount)
  {
    RequestOptions localRequestOptions = new RequestOptions();
    localRequestOptions.setAccount(paramAccount);
    offersrpc.LogRequestBuilder localRequestBuilder = paramLogEvent.toRequestBuilder();
    localRequestBuilder.setClientVersion("a.1");
    // A null session id or source is left off the request; this covers any send made before
    // updateSession has run.
    if (this.sessionId != null)
      localRequestBuilder.setSessionId(this.sessionId);
    if (this.source != null)
      localRequestBuilder.setSource(this.source);
    if (this.stub == null)
    {
      Log.e("OfferLogClient", "stub == null");
      return;
    }
    this.stub.log(localRequestOptions, localRequestBuilder.build(), new OfferLogCallback(this));
  }
}
