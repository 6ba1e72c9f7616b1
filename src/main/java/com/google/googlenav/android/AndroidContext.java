package com.google.googlenav.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.google.googlenav.ui.UiController;

/** The app's platform context: the application, its device services and the running main screen. */
public class AndroidContext {
  private static AndroidContext instance;

  private final Context context;
  private Services services;
  private MapContext mapContext;

  private AndroidContext(Context context) {
    this.context = context;
  }

  public static synchronized void init(Context context) {
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new AndroidContext(context.getApplicationContext());
    }
  }

  public static synchronized void initServices(Context context) {
    init(context);
    if (instance.services == null) {
      instance.services = new Services(instance.context);
    }
  }

  public static synchronized AndroidContext getInstance() {
    return instance;
  }

  /** The device services the app asks about. */
  public static class Services {
    private final NetworkStatus networkStatus;

    Services(Context context) {
      networkStatus = new NetworkStatus(context);
    }

    public NetworkStatus getNetworkStatus() {
      return networkStatus;
    }

    public NetworkStatus getConnectivity() {
      return networkStatus;
    }
  }

  /** Whether the device has a data connection now. */
  public static class NetworkStatus {
    private final ConnectivityManager connectivity;

    NetworkStatus(Context context) {
      connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean hasDataConnection() {
      NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
      return network != null && network.isConnected();
    }
  }

  public Services getServices() {
    return services;
  }

  void setMapContext(MapContext mapContext) {
    this.mapContext = mapContext;
  }

  /** The main screen's start orchestrator, or null when no main activity runs. */
  public MapContext getMapContext() {
    return mapContext;
  }

  /** The app's start orchestrator (its engine and services); getMapContext under another name. */
  public MapContext getApp() {
    return getMapContext();
  }

  public UiController getController() {
    return mapContext == null ? null : mapContext.getUiController();
  }

  public Activity getActivity() {
    return mapContext == null ? null : mapContext.getMapsActivity();
  }

  /** The main activity when one runs, else the application. */
  public Context getActivityContext() {
    Activity activity = getActivity();
    return activity != null ? activity : context;
  }
}
