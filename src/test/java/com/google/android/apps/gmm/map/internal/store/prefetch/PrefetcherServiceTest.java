/*
 * Starts PrefetcherService the way another app would, with an intent that carries a reply
 * Messenger, a PendingIntent whose creator package names the sender, and the places to fetch. Each
 * test first sets up a connected wifi network with background data allowed, then sets a battery
 * level through a sticky broadcast. start runs the service until it stops itself and returns the
 * time its automatic run was recorded as finished. replies collects each reply's code, and held
 * checks whether the map store holds a given tile.
 */
package com.google.android.apps.gmm.map.internal.store.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import datastore.ModelFactory;
import datastore.TileFetcher;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import mapdata.DownloadJob;
import model.ModelType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import testing.MapsApp;

/** The prefetch service started by an intent: other apps' places, and the automatic run's conditions. */
@RunWith(RobolectricTestRunner.class)
public class PrefetcherServiceTest {
  /** The server stand-in the tiles are fetched from. */
  @Rule public final MapsApp maps = new MapsApp();
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Reply codes in the order they arrive; the handler runs on the main looper, so codes are added
   * only while that looper is idled.
   */
  private final List<Integer> replies = new ArrayList<Integer>();

  @Before
  public void onWifi() {
    ConnectivityManager connectivity =
        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.CONNECTED));
    shadowOf(connectivity).setBackgroundDataSetting(true);
    ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
  }

  private void battery(int level) {
    // A sticky broadcast stays available after it is sent, so it can be read whenever the battery
    // state is queried; the level is out of a scale of 100, with AC power plugged.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100));
  }

  /** Another app's request: its reply messenger, its sender and places. */
  private Intent request(String senderPackage, String locations) {
    PendingIntent sender = PendingIntent.getBroadcast(app, 0, new Intent("x"),
        PendingIntent.FLAG_IMMUTABLE);
    // The creator package of this PendingIntent stands for the requesting app.
    shadowOf(sender).setCreatorPackage(senderPackage);
    Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(android.os.Message message) {
        replies.add(message.what);
      }
    });
    return new Intent(app, PrefetcherService.class).putExtra("messenger", messenger)
        .putExtra("sender", sender).putExtra("locations", locations);
  }

  /**
   * Starts the service and waits until it stops itself (it does once it has nothing to do); gives
   * the time of its last automatic run, 0 if none.
   */
  private long start(Intent intent) throws InterruptedException {
    PrefetcherService service =
        Robolectric.buildService(PrefetcherService.class, intent).create().startCommand(0, 1).get();
    // At most 200 rounds. The real 20 ms sleep leaves time for work on other threads, and each
    // idle moves the shadowed clock on by 500 ms.
    for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
      Thread.sleep(20);
      // The service's pauses run on the shadowed clock.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
    // Fails when the service has not stopped itself within the rounds.
    assertTrue(shadowOf(service).isStoppedBySelf());
    // Returns the stored finish time of the last automatic run, with 0 as the default when none
    // was recorded.
    return app.getSharedPreferences("preferences", 0).getLong("LAST_PREFECHED_FINISHED", 0);
  }

  private static boolean held(DownloadJob tile) {
    // The map's model is the tile fetcher that holds the downloaded tiles.
    return ((TileFetcher) ModelFactory.getModel(ModelType.MAP)).hasTile(tile);
  }

  @Test
  public void anAllowedAppsPlacesAreFetchedOnPowerAndWifi() throws Exception {
    battery(90);
    // A time above 0 shows that the run finished and was recorded.
    assertTrue(start(request("com.google.android.googlequicksearchbox", "40.7,-74.0")) > 0);
    // The allowed app gets exactly one reply, with code 0.
    assertEquals(List.of(0), replies);
    // The tile holding 40.7,-74.0 at zoom 14.
    assertTrue(held(new DownloadJob(4824, 6160, 14)));
  }

  @Test
  public void aForeignAppIsRefusedAndLowBatteryKeepsTheRunFromStarting() throws Exception {
    battery(40);
    // A result of 0 means that no run was recorded.
    assertEquals(0, start(request("com.example.other", "51.5,-0.1")));
    // The foreign app gets exactly one reply, with code 2.
    assertEquals(List.of(2), replies);
    // The tile for 51.5,-0.1 at zoom 14, counted as in the other test: x = floor((−0.1 + 180) /
    // 360 · 2^14) = floor(8187.45) = 8187.
    assertFalse(held(new DownloadJob(8187, 5448, 14)));
  }
}
