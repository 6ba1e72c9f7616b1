/*
 * Stores NlpActivity records in an ActivityDetectionStore, turns reporting on through
 * ReportingSettings, and checks what LocationReportingService uploads. A c2dm broadcast with op
 * uploadHistory is delivered, the service it starts is run, and the server's ActivityReportHandler
 * is checked for the taken entries while the store empties. The store's third argument says
 * whether detection is on, which changes how older entries are kept. Reporting is switched off
 * after each test.
 */
package com.google.googlenav.friend.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.google.android.location.clientlib.NlpActivity;
import com.google.android.location.clientlib.NlpActivity.ActivityType;
import eventlog.ProtoCipher;
import mapserver.ActivityReportHandler;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** A push asking for the history upload sends the stored activities to the server. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportingServiceTest {
  @Rule public final MapsApp app = new MapsApp();

  private final Application context = RuntimeEnvironment.getApplication();
  /**
   * Detection is on for this store because the supplier returns true, so entries accumulate and
   * those older than a day expire.
   */
  private final ActivityDetectionStore store =
      new ActivityDetectionStore(context, ProtoCipher.create(context), () -> true);

  private ReportingSettings settings() {
    return ReportingSettings.getInstance(context, new LocationCipher(SecretKeyProvider.getKey(context)));
  }

  @After
  public void reportingOff() {
    // Turning reporting off keeps an enabled setting from carrying into the next test, which the
    // reporting-off test depends on.
    settings().setEnabled(false);
  }

  /** Delivers the push and runs the service it starts, as Android would. */
  private void push() {
    context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("op", "uploadHistory"));
    // Idling the main looper delivers the broadcast to its receiver, which is what starts the
    // service.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // getNextStartedService takes the start intent Robolectric recorded. The assert checks that
    // the receiver targeted this service.
    Intent started = shadowOf(context).getNextStartedService();
    assertEquals(LocationReportingService.class.getName(), started.getComponent().getClassName());
    // create, then startCommand with flags 0 and startId 1, the order Android calls them.
    Robolectric.buildService(LocationReportingService.class, started).create().startCommand(0, 1);
  }

  @Test
  public void aPushUploadsTheStoredActivitiesAndClearsThem() throws Exception {
    settings().setEnabled(true);
    long now = System.currentTimeMillis();
    store.store(new NlpActivity(ActivityType.ON_FOOT, 80, now - 1000));
    store.store(new NlpActivity(ActivityType.STILL, 90, now));
    push();
    // Entries are taken as "code@time": the STILL one stored at now shows as 3@now, and the
    // ON_FOOT one as 2@(now-1000).
    MapsApp.settle(() -> ActivityReportHandler.taken().contains("3@" + now));
    assertTrue(ActivityReportHandler.taken().contains("2@" + (now - 1000)));
    // The store is cleared after the upload, so this is waited for separately.
    MapsApp.settle(() -> readAll().isEmpty());
    assertTrue(readAll().isEmpty());
  }

  @Test
  public void aReportTheServerRefusesStaysOnTheDevice() throws Exception {
    settings().setEnabled(true);
    // An activity of a kind without a code is left out of the report, which is then empty.
    store.store(new NlpActivity(ActivityType.TILTING, 50, 1234L));
    // The refused report makes upload return false, and the activity remains in the store.
    assertFalse(LocationReportingService.upload(context));
    assertEquals(1, readAll().size());
  }

  @Test
  public void nothingIsSentWhileReportingIsOff() throws Exception {
    store.store(new NlpActivity(ActivityType.IN_CAR, 70, 5678L));
    // Reporting is off here, so upload returns false and the IN_CAR entry never reaches the
    // server.
    assertFalse(LocationReportingService.upload(context));
    assertFalse(ActivityReportHandler.taken().contains("0@5678"));
  }

  @Test
  public void activitiesOlderThanADayExpireWhileDetecting() throws Exception {
    long now = System.currentTimeMillis();
    // 86400000 ms is one day, so this entry is 1 ms past it and is dropped when the next one is
    // stored, leaving only STILL.
    store.store(new NlpActivity(ActivityType.ON_BICYCLE, 60, now - 86400000L - 1));
    store.store(new NlpActivity(ActivityType.STILL, 60, now));
    assertEquals(1, readAll().size());
    // Without detection each stored activity replaces those before it.
    new ActivityDetectionStore(context, ProtoCipher.create(context), () -> false)
        .store(new NlpActivity(ActivityType.ON_FOOT, 60, now + 1));
    // The ON_FOOT entry replaced the STILL one, so it is now the only, and first, entry.
    assertEquals(ActivityType.ON_FOOT, ((NlpActivity) readAll().get(0)).getActivity());
  }

  /**
   * Rethrows the checked ReportStoreException as an AssertionError, so the call can be used inside
   * settle lambdas and asserts.
   */
  private java.util.List readAll() {
    try {
      return store.readAll();
    } catch (ReportStoreException e) {
      throw new AssertionError(e);
    }
  }
}
