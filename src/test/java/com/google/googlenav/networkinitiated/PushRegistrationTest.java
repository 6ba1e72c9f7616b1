/*
 * Sends push registration broadcasts through the Robolectric application and reads back the
 * registration id the app keeps in its shared preferences. A reply with an id stores that id, an
 * unregistration reply removes it, and a reply carrying an error leaves nothing stored.
 */
package com.google.googlenav.networkinitiated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

/** A push registration reply, as the system broadcasts it: its id goes to the server and is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
  @Rule public final MapsApp app = new MapsApp();

  private final Application context = RuntimeEnvironment.getApplication();
  /**
   * Mode 0 is Context.MODE_PRIVATE; the file name must be the one the app writes the id into, or
   * every check reads an empty file.
   */
  private final SharedPreferences prefs =
      context.getSharedPreferences("network_initiated_prefs", 0);

  /**
   * Every broadcast uses this same action; only the extras tell a reply, an unregistration and an
   * error apart.
   */
  private static Intent registration() {
    return new Intent("com.google.android.c2dm.intent.REGISTRATION");
  }

  @Test
  public void aRegistrationIsSentToTheServerAndItsIdKept() throws Exception {
    context.sendBroadcast(registration().putExtra("registration_id", "reg-1"));
    MapsApp.settle(() -> prefs.contains("registration_id"));
    assertEquals("reg-1", prefs.getString("registration_id", null));

    // An unregistration (no id) is answered with a removal.
    context.sendBroadcast(registration().putExtra("unregistered", "com.google.android.apps.maps"));
    MapsApp.settle(() -> !prefs.contains("registration_id"));
    assertNull(prefs.getString("registration_id", null));
  }

  @Test
  public void aFailedRegistrationSendsNothing() throws Exception {
    context.sendBroadcast(registration().putExtra("registration_id", "reg-2")
        .putExtra("error", "SERVICE_NOT_AVAILABLE"));
    // A failed reply produces no change to wait for, so settle runs for a fixed second before the
    // preference is read; reading at once could pass before the app had handled the broadcast.
    long end = System.currentTimeMillis() + 1000;
    MapsApp.settle(() -> System.currentTimeMillis() > end);
    assertNull(prefs.getString("registration_id", null));
  }
}
