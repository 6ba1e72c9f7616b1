/*
 * Starts MapsActivity and waits for its state to load. It creates the MapDataCache singleton and
 * shows the offline page, then finishes, pauses and stops the activity. Finally it checks that no
 * cache instance remains and the layer manager holds no layers.
 */
package com.google.googlenav.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.apps.gmm.map.internal.store.prefetch.MapDataCache;
import com.google.android.maps.MapsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testing.MapsApp;

/** Leaving the app stops its background work: the map data cache, and the layers when it finishes. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundStopTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void finishingTheScreenStopsTheCacheAndTakesTheLayersAway() throws Exception {
    ActivityController<MapsActivity> screen = Robolectric.buildActivity(MapsActivity.class).setup();
    MapsActivity activity = screen.get();
    MapsApp.settle(() -> activity.getState().isLoaded());
    // getInstance creates the cache so there is one to stop. peekInstance later reads it without
    // creating a new one.
    MapDataCache.getInstance();
    activity.getState().getUiController().showPage("offline");
    // finish comes before pause and stop, so the stop sees a finishing activity, the case that
    // also takes the layers away.
    activity.finish();
    screen.pause().stop();
    assertNull(MapDataCache.peekInstance());
    assertEquals(0, activity.getState().getUiController().getLayerManager().getLayers().size());
  }
}
