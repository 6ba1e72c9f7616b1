/*
 * Opens the app's location settings through a Robolectric-built MapsActivity and works the
 * reporting toggle, checking it against ReportingSettings. openSettings waits until the activity
 * is loaded, its settings screen exists and the toggle shows reporting on. The after-method turns
 * reporting off once each test ends. A third test follows the system's data usage action to
 * SettingsActivity and checks that its rows and screens carry titles.
 */
package com.google.googlenav.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.app.SettingsActivity;
import com.google.googlenav.friend.reporting.ReportingSettings;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testing.MapsApp;

/** The location settings, opened by their intent action as the system's settings send it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Each check reads the reporting state afresh through getInstance, with null as the second
   * argument.
   */
  private static ReportingSettings reporting() {
    return ReportingSettings.getInstance(RuntimeEnvironment.getApplication(), null);
  }

  @After
  public void turnReportingOff() {
    reporting().setEnabled(false);
  }

  /** Opens the settings and waits until they show the server's state (reporting on). */
  private static SettingsScreen openSettings() throws Exception {
    ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class,
        new Intent("com.google.android.apps.maps.LOCATION_SETTINGS")).setup();
    // The toggle is read only once getLatitudeSettings returns a screen; the && order keeps the
    // lookup and cast off a null screen.
    MapsApp.settle(() -> controller.get().getState().isLoaded()
        && controller.get().getLatitudeSettings() != null
        && ((CheckBox) controller.get().getLatitudeSettings()
            .findViewById(R.id.location_reporting_toggle)).isChecked());
    return controller.get().getLatitudeSettings();
  }

  @Test
  public void theSettingsShowTheServersStateAndUncheckingTurnsReportingOff() throws Exception {
    SettingsScreen screen = openSettings();
    CheckBox box = screen.findViewById(R.id.location_reporting_toggle);
    assertTrue(box.isChecked());
    assertTrue(reporting().isEnabled());
    // Unchecking turns reporting off, and the box must follow.
    MapsApp.tap(box);
    MapsApp.settle(() -> !reporting().isEnabled());
    assertFalse(reporting().isEnabled());
    assertFalse(box.isChecked());
  }

  @Test
  public void turningReportingOnAsksForTheTermsAndDecliningThemKeepsItOff() throws Exception {
    SettingsScreen screen = openSettings();
    CheckBox box = screen.findViewById(R.id.location_reporting_toggle);
    // The first tap turns reporting off; only the second tap, turning it back on, brings up the
    // terms.
    MapsApp.tap(box);
    MapsApp.settle(() -> !reporting().isEnabled());
    MapsApp.tap(box);
    MapsApp.settle(() -> screen.getTerms() != null && screen.getTerms().isShowing());
    // The box stays unchecked while the terms are open, and cancelling them leaves both the box
    // and reporting off.
    assertFalse(box.isChecked());
    MapsApp.tap(screen.getTerms().findViewById(R.id.cancel));
    MapsApp.settle(() -> !screen.getTerms().isShowing());
    assertFalse(box.isChecked());
    assertFalse(reporting().isEnabled());
  }

  /** The system's data usage settings open the app's settings: every row and screen titled. */
  @Test
  public void theNetworkUsageActionOpensTheTitledSettings() throws Exception {
    ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class,
        new Intent(Intent.ACTION_MANAGE_NETWORK_USAGE)).setup();
    MapsApp.settle(() -> maps.get().getState().isLoaded());
    // The maps activity starts SettingsActivity instead of showing settings itself; the intent is
    // taken from the shadow's next started activity.
    Intent settings = shadowOf(maps.get()).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    SettingsActivity screen =
        Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    // The activity title must match this string, and every preference on the screen must have a
    // non-empty title.
    assertEquals("settings_menuitem", screen.getTitle().toString());
    for (int i = 0; i < screen.getPreferenceScreen().getPreferenceCount(); i++) {
      assertTrue(screen.getPreferenceScreen().getPreference(i).getTitle().length() > 0);
    }

    // A second maps activity is built for the location screen, whose title and toggle text are
    // checked as well.
    SettingsScreen location = openSettings();
    assertEquals("settings_screen", location.getTitle());
    assertEquals("location_reporting_toggle", ((CheckBox) location
        .findViewById(R.id.location_reporting_toggle)).getText().toString());
  }
}
