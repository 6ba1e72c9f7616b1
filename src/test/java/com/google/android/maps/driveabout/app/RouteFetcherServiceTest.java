/*
 * Builds RouteFetcherService as the system would, calls onStartCommand directly, and uses
 * Robolectric's shadow to see that the service stopped itself.
 */
package com.google.android.maps.driveabout.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route fetcher service, started as Android starts it, stops itself and is not restarted. */
@RunWith(RobolectricTestRunner.class)
public class RouteFetcherServiceTest {
  @Test
  public void startedItStopsItself() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // getServiceInfo throws NameNotFoundException if the manifest does not declare the service, so
    // the test fails there before building it.
    app.getPackageManager().getServiceInfo(new ComponentName(app, RouteFetcherService.class), 0);
    Intent start = new Intent(app, RouteFetcherService.class);
    RouteFetcherService service =
        Robolectric.buildService(RouteFetcherService.class, start).create().get();
    // START_NOT_STICKY means Android does not recreate the service after its process is killed
    // unless start intents are pending. Flags 0 and startId 1 match a plain first start.
    assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));
    assertTrue(shadowOf(service).isStoppedBySelf());
  }
}
