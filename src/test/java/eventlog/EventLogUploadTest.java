package eventlog;

import static org.junit.Assert.assertTrue;

import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.android.FloorPickerView;
import mapserver.EventLogHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** Logged events go to the server in an upload when the log is flushed, as the prefetcher does. */
@RunWith(RobolectricTestRunner.class)
public class EventLogUploadTest {
  @Rule public final MapsApp app = new MapsApp();

  /** Whether an upload (of a session) holds the event of that id and parameters. */
  private static boolean uploaded(int id, String params) {
    for (ProtoBuf log : EventLogHandler.uploads()) {
      for (int i = 0; i < log.getCount(2); i++) {
        ProtoBuf event = log.getProtoBuf(2, i);
        if (log.has(1) && log.getLong(1) > 0 && event.getInt(1) == id
            && params.equals(event.getString(4))) {
          return true;
        }
      }
    }
    return false;
  }

  /** A floor picked in a found building is logged (104, "a"); a flush uploads it. */
  @Test
  public void aFlushSendsTheLoggedEvents() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=mall");
    FloorPickerView picker = (FloorPickerView) activity.findViewById(R.id.floorPickerView);
    MapsApp.settle(() -> picker.getCount() == 2);
    MapsApp.tapRow(picker, 1);
    MapsApp.settle(() -> uploaded(104, "l=L2"), Logger::flush);

    assertTrue(uploaded(104, "l=L2"));
  }
}
