/*
 * Sends location protocol-buffer requests to a server through the shared RequestQueue and hands
 * each result, or null on failure, to a CheckinState listener. Static state is shared by every
 * instance: init sets the client version, queue server config, build fingerprint and cache
 * directory, and a platform key is kept in memory and in a cache file. Each RequestHandler allows
 * one outstanding request of its type. It stamps a common header into the request, serializes it,
 * wraps it in a MultipartRequest with one retry, checks the upload budget for uploads, and
 * enqueues it. Callbacks clear the pending request, store any returned platform key, and forward
 * the parsed response.
 */
package com.google.android.location.os.real;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gsf.Gservices;
import com.google.android.location.checkin.CheckinPreferences;
import com.google.android.location.dispatch.RequestQueue;
import com.google.android.location.internal.ClientInfo;
import com.google.android.location.internal.ClientType;
import com.google.android.location.net.RequestFailedException;
import com.google.android.location.net.ServerConfig.ServerConfigBuilder;
import com.google.android.location.request.RetryableRequest;
import com.google.android.location.request.StreamRequest;
import com.google.android.location.os.Platform;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.util.SpanUtil;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Responsible for all communication with GLS, including assigning requests to
 * their correct request queue and compression. Each request is given one
 * retry.
 *
 * <p> Can only handle a single request per type of request at a time. Ensures
 * that you don't send more than one request at a time.
 */
public class GlsClient {

  /**
   * The type picks a handler's client name, its request tag and which listener callback receives
   * the result.
   */
  private enum RequestType {
    QUERY,
    UPLOAD,
    MODEL_QUERY,
    DEVICE_LOCATION_QUERY
  }

  /**
   * There is one handler per type, so requests of different types can be in flight together while
   * a second request of the same type is rejected.
   */
  private final RequestHandler queryHandler;
  private final RequestHandler modelQueryHandler;
  private final RequestHandler uploadHandler;
  private final RequestHandler deviceLocationHandler;
  private final Context context;
  private final Platform platform;
  private final CheckinState responseListener;
  private final CheckinPreferences uploadCallback;
  /**
   * When false, every Gservices lookup is treated as unset, so the default URL is kept and network
   * debug info is never added.
   */
  static boolean gservicesEnabled = true;

  public GlsClient(Context context, Platform platform,
      CheckinPreferences uploadCallback, CheckinState ui) {
    queryHandler = new RequestHandler(RequestType.QUERY);
    modelQueryHandler = new RequestHandler(RequestType.MODEL_QUERY);
    uploadHandler = new RequestHandler(RequestType.UPLOAD);
    deviceLocationHandler = new RequestHandler(RequestType.DEVICE_LOCATION_QUERY);
    this.context = context;
    this.platform = platform;
    this.responseListener = ui;
    this.uploadCallback = uploadCallback;
    // init overwrites static fields shared by all instances, so the context of the most recent
    // call is the one in effect.
    init(context);
  }

  /**
   * clientVersion must be assigned before buildServerConfig runs, because the server config reads
   * it.
   */
  public static synchronized void init(Context context) {
    clientVersion = Integer.toString(
        ClientInfo.getInfo(ClientType.GMM, context).version);
    RequestQueue.configure(context, buildServerConfig(context));
    buildFingerprint = Build.FINGERPRINT != null
        ? ("android/" + Build.FINGERPRINT)
        : "android";
    // The platform key file lives in this directory, so readPlatformKey, writePlatformKey and
    // clearPlatformKey depend on init having run.
    cacheDir = context.getCacheDir();
  }

  private static ServerConfigBuilder buildServerConfig(Context context) {
    Config.getOrCreateInstance(context);

    String url = "https://www.google.com/loc/m/api";
    String s = (gservicesEnabled ?
        Gservices.getString(
            context.getContentResolver(), "url:google_location_server", null)
        : null);

    // The setting only takes effect when it splits into exactly three space-separated tokens whose
    // first is the default URL and second is "rewrite"; the limit of 4 makes a value with extra
    // tokens yield four parts, so it is ignored like any other mismatch.
    if (s != null) {
      // Expected format for s is "X rewrite Y" where X is the default (wildcard)
      // server and Y is the new server to be used
      String rewriteArray[] = s.split(" ", 4);
      if (rewriteArray.length == 3
          && rewriteArray[0].equals("https://www.google.com/loc/m/api")
          && rewriteArray[1].equals("rewrite")) {
        url = rewriteArray[2];
      }
    }

    ServerConfigBuilder legacyConfig = new ServerConfigBuilder();
    legacyConfig.setUrl(url);
    legacyConfig.setService("location");
    legacyConfig.setVersion(clientVersion);
    legacyConfig.setPlatform("android");
    legacyConfig.setClient("gmm");
    return legacyConfig;
  }

  /**
   * Sends a query request to the server.
   *
   * @param request  protocol buffer data to send to the server.
   */
  public void sendQuery(ProtoBuf request) {
    queryHandler.execute(request);
  }

  /**
   * Sends an upload request to the server.
   *
   * @param request  protocol buffer data to send to the server.
   */
  public void sendUpload(ProtoBuf request) {
    uploadHandler.execute(request);
  }

  /**
   * Sends a model query request to the server.
   *
   * @param request  protocol buffer data to send to the server.
   */
  public void sendModelQuery(ProtoBuf request) {
    modelQueryHandler.execute(request);
  }

  /**
   * Sends a device location query request to the server.
   *
   * @param request  protocol buffer data to send to the server.
   */
  public void sendDeviceLocationQuery(ProtoBuf request) {
    deviceLocationHandler.execute(request);
  }

  /**
   * Responsible for handling requests according to their type.
   */
  private class RequestHandler implements RetryableRequest.Listener {
    private final RequestType requestType;
    private MultipartRequest pendingRequest;
    private final String clientName;
    private volatile long uploadContentLength = 0;

    RequestHandler(RequestType requestType) {
      this.requestType = requestType;
      this.clientName = getClientName();
    }

    private String getClientName() {
      switch (requestType) {
        case QUERY:
          return "GlsClient-query";
        case UPLOAD:
          return "GlsClient-upload";
        case MODEL_QUERY:
          return "GlsClient-model-query";
        case DEVICE_LOCATION_QUERY:
          return "GlsClient-device-location-query";
        default:
          return "GlsClient";
      }
    }

    /**
     * Callers must wait for onResponse or onError before sending another request of the same type,
     * otherwise this throws.
     */
    synchronized void execute(ProtoBuf request) {
      if (pendingRequest != null) {
        throw new RuntimeException("Gls request still outstanding.");
      }

      // Field 1 is replaced on every call with a freshly built header, so anything the caller put
      // there is discarded.
      request.setProtoBuf(1, buildRequest(Locale.getDefault()));

      if (isQueryOrUpload()) {
        // Send the current device state with queries and uploads.
        request.setInt(7, platform.getDeviceState());
      }

      // Add debug info to the first Ulr when network debugging is enabled.
      if (request.getCount(4) > 0) {
        ProtoBuf ulr = request.getProtoBuf(4, 0);
        if (ulr != null && isNetworkDebugEnabled()) {
          ProtoBuf debugInfo = ulr.getProtoBuf(99);
          // An existing field 99 message is reused, so debug values the caller already set are
          // kept and extended.
          if (debugInfo == null) {
            debugInfo = new ProtoBuf(ProtoFields.DEBUG_INFO);
            ulr.setProtoBuf(99, debugInfo);
          }
          addDebugInfo(debugInfo);
        }
      }

      // If serialization fails, no request is created, pendingRequest stays null, and the listener
      // receives the same null it would get for a server failure.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        request.outputTo(baos);
      } catch (IOException ioe) {
        dispatchFailure();
        return;
      }

      // The tag is passed in the URL position of MultipartRequest; one retry is allowed before
      // onError is reported.
      pendingRequest = new MultipartRequest(getRequestTag(), 0, baos.toByteArray());
      pendingRequest.setListener(this);
      pendingRequest.setRetriesLeft(1);

      // encodedLength asserts that the caller holds the request's monitor, hence the synchronized
      // block; it also compresses the body now, so the length counts compressed bytes. If it
      // throws, the length stays 0 and no bytes are recorded later.
      try {
        synchronized (pendingRequest) {
          uploadContentLength = pendingRequest.encodedLength();

        }
      } catch (IOException ioe) {
        uploadContentLength = 0;
      }

      // A refused upload clears pendingRequest before reporting failure, so the next upload is not
      // rejected as outstanding; the listener is called synchronously while this handler's lock is
      // held.
      if (requestType == RequestType.UPLOAD && !uploadCallback.canUpload(uploadContentLength, true)) {
        pendingRequest = null;
        dispatchFailure();
      } else {
        // The result arrives later through onResponse or onError, because this handler was set as
        // the request's listener.
        RequestQueue.getInstance().enqueue(pendingRequest, true);
      }
    }

    /**
     * QUERY and MODEL_QUERY share one tag and are told apart only by which handler receives the
     * callback.
     */
    private String getRequestTag() {
      switch (requestType) {
        case QUERY:
        case MODEL_QUERY:
          return "g:loc/ql";
        case UPLOAD:
          return "g:loc/ul";
        case DEVICE_LOCATION_QUERY:
          return "g:loc/dl";
        default:
          throw new IllegalStateException(
              "Type " + requestType + " is unhandled.");
      }
    }

    private boolean isQueryOrUpload() {
      return requestType == RequestType.QUERY ||
          requestType == RequestType.UPLOAD;
    }

    private void dispatchFailure() {
      switch (requestType) {
        case QUERY:
          responseListener.onQueryResponse((ProtoBuf) null);
          break;
        case UPLOAD:
          responseListener.onUploadResponse(null);
          break;
        case MODEL_QUERY:
          responseListener.onModelQueryResponse(null);
          break;
        case DEVICE_LOCATION_QUERY:
          responseListener.onDeviceLocationResponse(null);
          break;
        default:
          throw new IllegalStateException(
              "Type " + requestType + " is unhandled.");
      }
    }

    /**
     * Only a response whose getVersion() returns 200 is parsed; any other value, a null response
     * or an IOException leaves responseBuffer null, so the listener sees a failure. The platform
     * key is stored before the listener runs, so a request sent from the callback already carries
     * it.
     */
    @Override
    public synchronized void onResponse(RetryableRequest request,
        StreamRequest response) {
      if (request != pendingRequest) {
        throw new RuntimeException("Response to unexpected request.");
      }

      ProtoBuf responseBuffer = null;
      if (response != null) {
        try {
          InputStream is = response.openContent();
          if (response.getVersion() == 200) {
            responseBuffer = SpanUtil.parse(is, ProtoFields.RESPONSE);
            storePlatformKeyFromResponse(responseBuffer);
            if (isQueryOrUpload()) {
              // Server info is passed on only for queries and uploads, matching the types that
              // send device state.
              if (responseBuffer.has(5)) {
                platform.handleServerInfo(responseBuffer.getProtoBuf(5));
              }
            }
          }
        } catch (IOException e) {
          // Exception is handled since response buffer is set to null.
        }
      }

      // Clearing the request before notifying lets the listener call execute for the same type
      // from inside the callback; the handler's lock is reentrant, so this does not deadlock.
      pendingRequest = null;
      switch (requestType) {
        case QUERY:
          responseListener.onQueryResponse(responseBuffer);
          break;
        case UPLOAD:
          responseListener.onUploadResponse(responseBuffer);
          // Bytes are recorded whenever an upload callback arrives, even when the body failed to
          // parse; a 0 length from a failed encoding is skipped.
          if(uploadContentLength > 0) {
            uploadCallback.recordBytesSent(uploadContentLength);
          }
          break;
        case MODEL_QUERY:
          responseListener.onModelQueryResponse(responseBuffer);
          break;
        case DEVICE_LOCATION_QUERY:
          responseListener.onDeviceLocationResponse(responseBuffer);
          break;
        default:
          throw new IllegalStateException(
              "Type " + requestType + " is unhandled.");
      }
    }

    /**
     * For uploads, only a RequestFailedException counts the bytes as sent; other exceptions report
     * failure without recording them.
     */
    @Override
    public synchronized void onError(RetryableRequest request, Exception exn) {
      if (request != pendingRequest) {
        throw new RuntimeException("Response to unexpected request.");
      }

      if(requestType == RequestType.UPLOAD
              && exn instanceof RequestFailedException
              && uploadContentLength > 0) {
        uploadCallback.recordBytesSent(uploadContentLength);
      }

      pendingRequest = null;
      dispatchFailure();
    }
  }

  private boolean isNetworkDebugEnabled() {
    String pref = (gservicesEnabled ?
        Gservices.getString(context.getContentResolver(),
            "network_location_provider_debug", null)
        : null);
    // Only the values "verbose" and "on" enable debug info; any other value, including an unset
    // setting, disables it.
    return "verbose".equals(pref) || "on".equals(pref);
  }

  /**
   * These statics are shared by all instances and are read and written inside static synchronized
   * methods, which lock on the class.
   */
  private static String clientVersion = "";
  private static File cacheDir;
  private static String platformKey;

  /**
   * After this, readPlatformKey returns null until a server response supplies a new key; the
   * result of delete is not checked.
   */
  public static synchronized void clearPlatformKey() {
    platformKey = null;
    File f = new File(cacheDir, "nlp_GlsPlatformKey");
    try {
      f.delete();
    } catch (SecurityException se) {
      // Ignored.
    }
  }

  /**
   * The in-memory copy is used first; on a miss the file is read with readUTF to match writeUTF.
   * Any read error returns null and leaves the cache empty, so the next call tries the file again.
   */
  static synchronized String readPlatformKey() {
    if (platformKey != null) {
      return platformKey;
    }
    try {
      File f = new File(cacheDir, "nlp_GlsPlatformKey");
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
      try {
        DataInputStream is = new DataInputStream(bis);
        String key = is.readUTF();
        is.close();
        platformKey = key;
        return platformKey;
      } finally {
        bis.close();
      }
    } catch (FileNotFoundException ioe) {
      return null;
    } catch (IOException ioe) {
      return null;
    }
  }

  /**
   * The in-memory key is updated only after the stream closes without error, so a failed write
   * leaves the previous key in use.
   */
  private static synchronized void writePlatformKey(String newPk) {
    if (!cacheDir.exists() && !cacheDir.mkdirs()) {
      return;
    }
    try {
      File f = new File(cacheDir, "nlp_GlsPlatformKey");
      BufferedOutputStream bos =
          new BufferedOutputStream(new FileOutputStream(f));
      try {
        DataOutputStream os = new DataOutputStream(bos);
        os.writeUTF(newPk);
        os.close();
        platformKey = newPk;
      } finally {
        bos.close();
      }
    } catch (FileNotFoundException ioe) {
      return;
    } catch (IOException ioe) {
      return;
    }
  }

  /**
   * A key is stored only when field 1 of the response is 0 and field 3 is present and non-empty.
   */
  private static void storePlatformKeyFromResponse(ProtoBuf response) {
    if (response != null && response.getInt(1) == 0 && response.has(3)) {
      String newPk = response.getString(3);
      if (!TextUtils.isEmpty(newPk)) {
        writePlatformKey(newPk);
      }
    }
  }

  /**
   * This flag belongs to the outer client and is shared by all four handlers, so only the first
   * debug-enabled request of any type gets field 4 set.
   */
  private boolean firstRequest = true;

  private void addDebugInfo(ProtoBuf debugInfo) {
    String pref = (gservicesEnabled ?
        Gservices.getString(context.getContentResolver(),
            "network_location_provider_debug", null)
        : null);

    if (firstRequest) {
      debugInfo.setBool(4, true);
      firstRequest = false;
    }

    // The name of each account of type "com.google" is added to repeated field 5.
    if (pref != null) {
      debugInfo.setBool(6, false);
      Account[] accounts =
          AccountManager.get(context).getAccountsByType("com.google");
      for (Account account : accounts) {
        debugInfo.addString(5, account.name);
      }
    }
  }

  private static String buildFingerprint = null;

  /**
   * Every request header carries the client version, the build fingerprint, the locale string when
   * present, and the platform key from memory or disk when it is non-empty.
   */
  private static ProtoBuf buildRequest(Locale locale) {
    ProtoBuf request = new ProtoBuf(ProtoFields.LOCATION_REQUEST);
    request.setString(1, clientVersion);
    request.setString(2, buildFingerprint);
    if (locale != null && locale.toString() != null) {
      request.setString(5, locale.toString());
    }
    String pk = readPlatformKey();
    if (!TextUtils.isEmpty(pk)) {
      request.setString(3, pk);
    }
    return request;
  }
}
