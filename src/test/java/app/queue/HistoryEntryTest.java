/*
 * Builds a history entry from a proto with a fixed now, then reads its age label. The nested
 * message in field 6 holds the timestamp in field 1 and the source in field 4.
 */
package app.queue;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An entry's age label: shown for an age under a week, empty from a week on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryEntryTest {
  private static String ageLabel(long ageMs) {
    long now = 2000000000000L;
    ProtoBuf age = new ProtoBuf(null);
    // Stamped ageMs before the fixed now, so the entry's age is exact.
    age.setLong(1, now - ageMs);
    age.setString(4, "gps");
    ProtoBuf proto = new ProtoBuf(null);
    proto.setLong(1, 7);
    proto.setProtoBuf(6, age);
    return new HistoryEntry(proto, false, now).getAgeLabel();
  }

  @Test
  public void theAgeIsShownForUnderAWeekOnly() {
    assertEquals("gps - 10:00", ageLabel(10 * 60 * 1000L));
    assertEquals("", ageLabel(8 * 24 * 3600 * 1000L));
  }
}
