/*
 * Gives the telephony shadow a network operator and a serving cell, starts the main activity and
 * waits for parameters to load. It then sends a location report on the task runner and polls until
 * the platform key store is no longer empty. The expected key is built from the app's package
 * name, so the check shows that the client id travelled with the report and came back in the
 * reply.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.TaskExecutor;
import geo.LatLng;
import R.ParameterManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** A location report (type 41) with the serving cell goes to the server, which gives a key. */
@RunWith(RobolectricTestRunner.class)
public class GlsLocationReportTest {
  @Rule public final MapsApp app = new MapsApp();

  @Before
  public void start() throws Exception {
    TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.TELEPHONY_SERVICE);
    // Set before the activity is built, so the values are already in place during start-up.
    shadowOf(telephony).setNetworkOperator("310260");
    GsmCellLocation cell = new GsmCellLocation();
    cell.setLacAndCid(4101, 33001);
    shadowOf(telephony).setCellLocation(cell);
    Robolectric.buildActivity(MapsActivity.class).setup();
    // Polls at most 500 times, 10 ms apart (about five seconds), idling the main looper each time
    // so start-up work posted there can run.
    for (int i = 0; i < 500 && !ParameterManager.isLoaded(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  @Test
  public void mapPointReportIsAnsweredWithThePlatformKey() throws Exception {
    GlsLocationReport.requestLocationUpdate(new LatLng(40748440, -73985660), 15,
        TaskExecutor.getTaskRunner());
    // The key arrives on another thread, so this polls for up to about five seconds while the key
    // is still empty.
    for (int i = 0; i < 500 && PlatformKeyStore.getPlatformKey().isEmpty(); i++) {
      Thread.sleep(10);
    }
    // The stand-in makes the key from the client id the report carries.
    String clientId = RuntimeEnvironment.getApplication().getPackageName();
    assertEquals("pk" + Integer.toHexString(clientId.hashCode()), PlatformKeyStore.getPlatformKey());
  }
}
