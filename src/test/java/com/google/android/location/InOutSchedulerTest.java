/*
 * Checks how InOutScheduler plans in/out samples over a span configured as the whole day and cut
 * into 4-hour slots. getCurrentSpan returns a pair whose first value is the delay before the next
 * sample. The CollectorStore records when that sample starts and how many of the day's slots are
 * used. One test shows that the first sample falls later in the current slot, that it arms an
 * alarm, and that asking again changes nothing. The other shows that once the day's six slots are
 * used, the next sample falls in the first slot of tomorrow.
 */
package com.google.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import com.google.android.location.os.real.GlsLocationSource;
import com.google.android.location.timespan.SpanConfig;
import com.google.android.location.timespan.SpanUtil;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Six in/out samples a day, one per slot of the day's span, each armed as a device alarm. */
@RunWith(RobolectricTestRunner.class)
public class InOutSchedulerTest {
  /**
   * 4 × 3,600,000 = 14,400,000 ms, which makes 24 / 4 = 6 slots a day.
   */
  private static final long SLOT = 4 * 3600000L;

  private final GlsLocationSource platform = new GlsLocationSource(RuntimeEnvironment.getApplication());
  private final CollectorStore store = new CollectorStore();
  private final InOutScheduler scheduler =
      new InOutScheduler(platform, new SpanConfig(0, 0, 24, 0), store, CollectorTracker.create());

  private static Calendar at(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar;
  }

  @Test
  public void theNextSampleFallsInTheRestOfTheCurrentSlot() {
    long before = System.currentTimeMillis();
    long delay = scheduler.getCurrentSpan().first;
    long start = store.nextSpanStart();
    // Allows up to 1 s between reading the clock here and the scheduler reading it.
    assertTrue(start >= before && Math.abs(start - before - delay) < 1000);
    // The end of the current slot in time of day; at 9:30, 34,200,000 / 14,400,000 = 2, so the end
    // is (2 + 1) × SLOT = 43,200,000 ms, which is 12:00.
    long slotEnd = (SpanUtil.timeOfDay(at(before)) / SLOT + 1) * SLOT;
    assertTrue(SpanUtil.sameDay(at(start), at(before)) && SpanUtil.timeOfDay(at(start)) < slotEnd);
    assertEquals(1, store.slotsUsed());
    AlarmManager alarms =
        (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    // Asked again before it comes, the same span is kept and no other slot is used.
    assertEquals(delay, (long) scheduler.getCurrentSpan().first);
    assertEquals(1, store.slotsUsed());
  }

  @Test
  public void withTheDaysSlotsUsedTheNextSampleIsInTomorrowsFirstSlot() {
    Calendar today = Calendar.getInstance();
    // Marks today as the span's day and then advances six times, using up every slot.
    store.recordSpanDay(today);
    for (int i = 0; i < 6; i++) {
      store.advanceSlot();
    }
    // Called only for its effect on the store; the delay it returns is not needed here.
    scheduler.getCurrentSpan();
    Calendar start = at(store.nextSpanStart());
    Calendar tomorrow = at(today.getTimeInMillis());
    tomorrow.add(Calendar.DATE, 1);
    assertTrue(SpanUtil.sameDay(start, tomorrow));
    // Below one SLOT of time of day means the sample falls in tomorrow's first slot, before 4:00.
    assertTrue(SpanUtil.timeOfDay(start) < SLOT);
  }
}
