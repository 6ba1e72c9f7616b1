package eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import mapserver.EventLogHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import testing.MapsApp;

/** Logged events go to the server in one upload when the log is flushed, as the prefetcher does. */
@RunWith(RobolectricTestRunner.class)
public class EventLogUploadTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aFlushSendsTheLoggedEventsInOneBatch() throws Exception {
    MapsActivity activity = app.start(null);
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_help));
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_feedback));
    int before = EventLogHandler.uploads().size();
    Logger.flush();
    MapsApp.settle(() -> EventLogHandler.uploads().size() > before);

    assertEquals(before + 1, EventLogHandler.uploads().size());
    ProtoBuf log = EventLogHandler.uploads().get(before);
    assertTrue(log.getLong(1) > 0);
    int n = log.getCount(2);
    assertTrue(n >= 2);
    assertEquals("a=s|i=46", log.getProtoBuf(2, n - 2).getString(4));
    assertEquals("a=s|i=1", log.getProtoBuf(2, n - 1).getString(4));
  }
}
