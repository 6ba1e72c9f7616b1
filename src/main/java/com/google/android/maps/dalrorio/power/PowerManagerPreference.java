/*
 * Checkbox preference whose click toggles the "UserPreference" veto on NavigationPowerManager,
 * logs the new setting, and flips the checked state itself.
 */
package com.google.android.maps.dalrorio.power;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.google.android.maps.dalrorio.app.UsageLogger;

/**
 * Checkbox that enables power management when checked and vetoes it
 * when unchecked.
 */

public class PowerManagerPreference extends CheckBoxPreference {

  public PowerManagerPreference(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  public PowerManagerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public final void onClick() {
    // Tests the state before the click. Unchecked becomes checked and removes the veto; checked
    // becomes unchecked and adds it, which first deactivates the current manager.
    if (!isChecked()) {
      NavigationPowerManager.removeVeto("UserPreference");
      UsageLogger.log("M", true);
      setChecked(true);
    } else {
      NavigationPowerManager.addVeto("UserPreference");
      UsageLogger.log("M", false);
      setChecked(false);
    }
  }
}
