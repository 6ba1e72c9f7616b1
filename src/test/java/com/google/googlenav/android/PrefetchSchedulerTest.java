/*
 * Stores a last-connected time of 1000 and records one prefetch area. It then runs a
 * NetworkCheckTask with a new PrefetchScheduler and checks the area count and the stored time,
 * with and without an active network.
 */
package com.google.googlenav.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchAreaSource;
import com.google.googlenav.common.Config;
import com.google.googlenav.prefetch.android.PrefetchAreaProvider;
import geo.LatLng;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.EventTimeStore;

/** The start's network check: a long time offline drops the prefetched areas. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchSchedulerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final PrefetchAreaSource areas = PrefetchAreaProvider.getAreaSource();

  @Before
  public void recordAnAreaLongAgo() {
    // A time of 1000 ms after the epoch makes the gap to now decades long, which is what "offline
    // for long" relies on.
    Config.getOrCreateInstance(app).getPreferences().putLong("LAST_NETWORK_CONNECTED", 1000L);
    // Each test starts from exactly one recorded area. The connected test expects that single area
    // to survive the check.
    areas.cancel();
    areas.recordEvent(new LatLng(40700000, -74000000), 4, "test");
    areas.finish();
  }

  private void check() {
    new NetworkCheckTask(new PrefetchScheduler(), false, true).execute();
  }

  @Test
  public void offlineForLongDropsTheAreasAndRestartsTheWindow() {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    check();
    assertEquals(0, areas.getAreas().size());
    // Even offline, the stored time moves past 1000: dropping the areas also restarts the window
    // from the current time.
    assertTrue(EventTimeStore.getTime("LAST_NETWORK_CONNECTED") > 1000L);
  }

  @Test
  public void connectedOnlyRecordsTheTime() {
    // Robolectric's ConnectivityManager has an active network by default, so this takes the
    // connected path.
    check();
    assertEquals(1, areas.getAreas().size());
    assertTrue(EventTimeStore.getTime("LAST_NETWORK_CONNECTED") > 1000L);
  }
}
