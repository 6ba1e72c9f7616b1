package com.google.android.maps.driveabout.app;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.google.android.maps.dalrorio.app.CheckinPreferences;
import com.google.android.maps.dalrorio.app.LayerManager;
import com.google.android.maps.dalrorio.app.NavigationNotificationManager;
import com.google.android.maps.dalrorio.app.NavigationSettings;
import com.google.android.maps.dalrorio.vector.VectorTileLoader;

import java.io.File;

/**
 * The navigation service's engine: the navigation settings (speech, layers, notification, map
 * controller) plus the tile loader, the last navigation intent and the demo drive.
 */
public class NavigationEngine extends NavigationSettings {
  private final VectorTileLoader tileLoader;
  private final IntentTracker intentTracker = new IntentTracker();
  private final DemoController demoController;

  public NavigationEngine(Context context, CheckinPreferences speech, LayerManager layerManager,
      NavigationNotificationManager notifications, VectorTileLoader tileLoader) {
    super(context, speech, layerManager, notifications, null);
    this.tileLoader = tileLoader;
    this.demoController = new DemoController(context);
  }

  public VectorTileLoader getTileLoader() {
    return tileLoader;
  }

  public IntentTracker getIntentTracker() {
    return intentTracker;
  }

  public DemoController getDemoController() {
    return demoController;
  }

  /** The last navigation intent shown (an empty intent before the first). */
  public static class IntentTracker {
    private Intent lastIntent = new Intent();

    public synchronized void setLastIntent(Intent intent) {
      lastIntent = intent == null ? new Intent() : intent;
    }

    public synchronized Intent getLastIntent() {
      return lastIntent;
    }
  }

  /** The demo drive: the sample track replayed by the navigation service. */
  public static class DemoController {
    private final Context context;

    DemoController(Context context) {
      this.context = context;
    }

    public void startDemo() {
      File track = new File(Environment.getExternalStorageDirectory(), "track/sample.track");
      if (!track.exists()) {
        return;
      }
      Intent intent = new Intent("com.google.android.maps.driveabout.REPLAY_LOG");
      intent.setClass(context, NavigationService.class);
      intent.putExtra("event_log", track.getPath());
      context.startService(intent);
    }
  }
}
