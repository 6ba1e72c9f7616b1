package com.google.googlenav.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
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
    box.performClick();
    MapsApp.settle(() -> !reporting().isEnabled());
    assertFalse(reporting().isEnabled());
    assertFalse(box.isChecked());
  }

  @Test
  public void turningReportingOnAsksForTheTermsAndDecliningThemKeepsItOff() throws Exception {
    SettingsScreen screen = openSettings();
    CheckBox box = screen.findViewById(R.id.location_reporting_toggle);
    box.performClick();
    MapsApp.settle(() -> !reporting().isEnabled());
    box.performClick();
    MapsApp.settle(() -> screen.getTerms() != null && screen.getTerms().isShowing());
    assertFalse(box.isChecked());
    screen.getTerms().findViewById(R.id.cancel).performClick();
    MapsApp.settle(() -> !screen.getTerms().isShowing());
    assertFalse(box.isChecked());
    assertFalse(reporting().isEnabled());
  }
}
