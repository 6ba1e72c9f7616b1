/*
 * Creates a LocationHistoryManager on the application context and reads two days of entries, their
 * segments and their static map URL. It reads once with the MapsApp rule's server running and
 * again after stopping it, so the second reads must come from what the first stored. A second test
 * reads the latest check-ins and checks their order.
 */
package com.google.googlenav.friend.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.googlenav.common.Config;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** Location history by day: the timeline from the server stand-in, the store, the static maps. */
@RunWith(RobolectricTestRunner.class)
public class LocationHistoryTest {
  @Rule public final MapsApp app = new MapsApp();
  private Context context;

  @Before
  public void startServer() throws Exception {
    context = RuntimeEnvironment.getApplication();
    Config.getOrCreateInstance(context);
  }

  @Test
  public void daysComeFromTheServerWithTheirMapThenFromTheStore() {
    LocationHistoryManager manager = LocationHistoryManager.create(context);
    // Both the start and end days count, so this range gives two day groups.
    CivilDay start = new CivilDay(2026, 11, 14);
    CivilDay end = new CivilDay(2026, 11, 15);
    List days = manager.getEntries(start, end, false);
    assertEquals(2, days.size());
    HistoryGroup first = (HistoryGroup) days.get(0);
    assertEquals(3, first.getSegments().size());
    HistorySegment travel = (HistorySegment) first.getSegments().get(1);
    assertEquals(SegmentType.TRAVEL_SEGMENT, travel.getSegmentType());
    String url = first.getImageUrl();
    // The URL targets the local server's staticmap path with markers at the first place. Passing
    // the URL as the message shows it if the check fails.
    assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/staticmap?markers=40.7484,"));
    assertNotNull(manager.getStaticMap(url));

    // After the server stops, the same two days and the same map image must still come back from
    // the store.
    app.server.stop();
    assertEquals(2, manager.getEntries(start, end, false).size());
    assertNotNull(manager.getStaticMap(url));
  }

  @Test
  public void latestPlacesComeNewestFirst() {
    List latest = LocationHistoryManager.create(context).fetchRemoteEntries();
    assertEquals(3, latest.size());
    // The first entry must be the newest day.
    assertEquals("12/15/26", ((CheckinItem) latest.get(0)).getDay().toString());
  }
}
