/*
 * Receives battery-changed broadcasts and casts or lifts the "BatteryMonitor" veto on
 * NavigationPowerManager. The decision rests on the charging status and on a drain score, the
 * running sum of percent changes since charging began.
 */
package com.google.android.maps.dalrorio.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Vetoes power management while the battery is charging and its level
 * is not dropping.
 */
public class BatteryMonitor extends BroadcastReceiver {

  public static void register(Context context) {
    context.registerReceiver(
        new BatteryMonitor(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  private int drainScore;
  private int lastPercent;
  
  private BatteryMonitor() {
    reset();
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    int status = intent.getExtras().getInt(BatteryManager.EXTRA_STATUS, -1);    
    float level =
        ((float) intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL, -1)) /
            intent.getExtras().getInt(BatteryManager.EXTRA_SCALE, -1);

    // Not charging, or under a quarter full (e.g. 20/100 = 0.2), clears the score and lifts the
    // veto.
    if (status != BatteryManager.BATTERY_STATUS_CHARGING || level < 0.25) {
      reset();
      NavigationPowerManager.removeVeto("BatteryMonitor");
    } else {
      update(status, level);
      // A score of zero or more (level steady or rising) casts the veto. It is lifted only once
      // the level has fallen ten points in total, and scores from -9 to -1 leave it as it was.
      if (drainScore >= 0) {
        NavigationPowerManager.addVeto("BatteryMonitor");
      } else if (drainScore <= -10) {
        NavigationPowerManager.removeVeto("BatteryMonitor");        
      }
    } 
  }

  private void reset() {
    drainScore = 0;
    lastPercent = -1;    
  }
  
  private void update(int status, float level) {
    // The first sample after a reset becomes the baseline, so it adds zero; e.g. 50% then 48%
    // gives a score of -2.
    if (lastPercent == -1) {
      lastPercent = (int) (level * 100);
    }

    int percent = (int) (level * 100);
    drainScore += percent - lastPercent;
    lastPercent = percent;
  }
}
