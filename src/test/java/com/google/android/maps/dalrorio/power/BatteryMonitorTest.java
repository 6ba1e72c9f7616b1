package com.google.android.maps.dalrorio.power;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** While charging, power saving is vetoed; on battery, or low while charging, it may start. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private void battery(int status, int level) {
    Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
    intent.putExtra(BatteryManager.EXTRA_STATUS, status);
    intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
    intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
    app.sendBroadcast(intent);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Asks the power manager to save power and tells whether it did. */
  private boolean activates() {
    NavigationPowerManager.requestDeactivation("test");
    NavigationPowerManager.requestActivation("test");
    return NavigationPowerManager.current.state == NavigationPowerManager.ACTIVE;
  }

  @Test
  public void chargingVetoesPowerSavingUntilUnpluggedOrLow() {
    BatteryMonitor.register(app);

    battery(BatteryManager.BATTERY_STATUS_CHARGING, 60);
    assertEquals(false, activates());
    // Still charging and not draining: the veto holds.
    battery(BatteryManager.BATTERY_STATUS_CHARGING, 61);
    assertEquals(false, activates());

    battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 61);
    assertEquals(true, activates());

    // Charging but below a quarter: no veto.
    battery(BatteryManager.BATTERY_STATUS_CHARGING, 20);
    assertEquals(true, activates());
  }
}
