package com.google.googlenav.android;

import android.app.Application;
import android.content.res.Configuration;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;

/** The app's Application: sets up the configuration and holds the parts that outlive activities. */
public class AndroidGmmApplication extends Application {
  private ApplicationDelegate applicationDelegate;
  private UiController uiController;

  @Override
  public void onCreate() {
    super.onCreate();
    // Crashes on the main thread are reported before they go on to the default handler.
    Thread.currentThread().setUncaughtExceptionHandler(new R.CrashHandler());
    Config.getOrCreateInstance(this);
    com.google.googlenav.ui.MapContext.setContext(this);
    AndroidContext.init(this);
    AndroidContext.initServices(this);
    // The parts that live as long as the process (the offline index of the tile cache).
    lifecycle.LifecycleComponent.createAll(this);
  }

  public AndroidContext getPlatformContext() {
    return AndroidContext.getInstance();
  }

  public ApplicationDelegate getApplicationDelegate() {
    return applicationDelegate;
  }

  public void setApplicationDelegate(ApplicationDelegate delegate) {
    applicationDelegate = delegate;
  }

  /** The controller of the running main activity, or null when none runs. */
  public UiController getUiController() {
    return uiController;
  }

  void setUiController(UiController controller) {
    uiController = controller;
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (applicationDelegate != null) {
      applicationDelegate.onLowMemory();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (applicationDelegate != null) {
      applicationDelegate.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onTerminate() {
    if (applicationDelegate != null) {
      applicationDelegate.onTerminate();
    }
    super.onTerminate();
  }
}
